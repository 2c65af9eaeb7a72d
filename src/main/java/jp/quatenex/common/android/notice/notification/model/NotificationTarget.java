/*
 * Mutable model of one condition: a target type, a value and a comparison, each kept as given
 * except the type.
 */
package jp.quatenex.common.android.notice.notification.model;

/** A version condition of a notification: "appVer le 1.7.0" and the like. */
public class NotificationTarget {
    /**
     * Stays undefined until setType runs, so a target that was never typed still has a non-null
     * type.
     */
    private NotificationTargetType type = NotificationTargetType.undefined;
    private String value;
    private String condition;

    public NotificationTargetType getType() {
        return type;
    }

    /**
     * Takes the type as text and converts it with NotificationTargetType.safetyValueOf, so getType
     * returns the enum, not the string given.
     */
    public void setType(String type) {
        this.type = NotificationTargetType.safetyValueOf(type);
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    @Override
    public String toString() {
        return "NotificationTarget{type=" + type + ", value=" + value + ", condition=" + condition + "}";
    }
}
