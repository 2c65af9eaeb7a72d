package jp.quatenex.common.android.notice.model;

import java.util.EnumSet;
import java.util.Set;

import jp.quatenex.common.android.notice.notification.model.NotificationType;

/** Which kinds of notification a request returns or shows. */
public class NoticeOption {
    private final Set<NotificationType> showingTypes = EnumSet.noneOf(NotificationType.class);

    /** The popup kinds: update, system, forceupdate, maintenance and page. */
    public void addDefaultType() {
        showingTypes.add(NotificationType.update);
        showingTypes.add(NotificationType.system);
        showingTypes.add(NotificationType.forceupdate);
        showingTypes.add(NotificationType.maintenance);
        showingTypes.add(NotificationType.page);
    }

    public void addShowingType(NotificationType type) {
        showingTypes.add(type);
    }

    public Set<NotificationType> getShowingTypes() {
        return showingTypes;
    }

    /** True when the type was added; an option with no type at all takes every type. */
    public boolean isShowingType(NotificationType type) {
        return showingTypes.isEmpty() || showingTypes.contains(type);
    }

    @Override
    public String toString() {
        return "NoticeOption{showingTypes=" + showingTypes + "}";
    }
}
