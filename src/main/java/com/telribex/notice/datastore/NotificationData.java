package com.telribex.notice.datastore;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class NotificationData extends
        GeneratedMessageLite<NotificationData, NotificationData.Builder> implements
        MessageLiteOrBuilder {

    private static final NotificationData DEFAULT_INSTANCE;
    public static final int BODY_FIELD_NUMBER = 5;
    public static final int CLOSE_FIELD_NUMBER = 8;
    public static final int CONTENTURL_FIELD_NUMBER = 6;
    public static final int FORMAT_FIELD_NUMBER = 12;
    public static final int ID_FIELD_NUMBER = 1;
    public static final int INTERVAL_FIELD_NUMBER = 14;
    public static final int LINKURL_FIELD_NUMBER = 13;
    public static final int OPEN_FIELD_NUMBER = 7;
    private static volatile Parser<NotificationData> PARSER = null;
    public static final int REVISION_FIELD_NUMBER = 2;
    public static final int STATUS_FIELD_NUMBER = 3;
    public static final int TARGETS_FIELD_NUMBER = 9;
    public static final int TIMING_FIELD_NUMBER = 11;
    public static final int TITLE_FIELD_NUMBER = 4;
    public static final int TYPE_FIELD_NUMBER = 10;
    private long close_;
    private int format_;
    private long id_;
    private int interval_;
    private String linkUrl_ = "";
    private long open_;
    private long revision_;
    private int status_;
    private int timing_;
    private int type_;
    private String title_ = "";
    private String body_ = "";
    private String contentUrl_ = "";
    private Internal.ProtobufList<Target> targets_ = emptyProtobufList();

    public static final class Builder extends
            GeneratedMessageLite.Builder<NotificationData, NotificationData.Builder> implements
            MessageLiteOrBuilder {
        public Builder() {
            super(NotificationData.defaultInstance());
        }

        // The argument is ignored; used by dynamicMethod(NEW_BUILDER).
        public Builder(int i) {
            this();
        }

        public final void addAllTargets(Iterable<? extends Target> values) {
            copyOnWrite();
            NotificationData.addAllTargets(instance, values);
        }

        public final void setBody(String value) {
            copyOnWrite();
            NotificationData.setBody(instance, value);
        }

        public final void setClose(long value) {
            copyOnWrite();
            NotificationData.setClose(instance, value);
        }

        public final void setContentUrl(String value) {
            copyOnWrite();
            NotificationData.setContentUrl(instance, value);
        }

        public final void setId(long value) {
            copyOnWrite();
            NotificationData.setId(instance, value);
        }

        public final void setInterval(int value) {
            copyOnWrite();
            NotificationData.setInterval(instance, value);
        }

        public final void setLinkUrl(String value) {
            copyOnWrite();
            NotificationData.setLinkUrl(instance, value);
        }

        public final void setOpen(long value) {
            copyOnWrite();
            NotificationData.setOpen(instance, value);
        }

        public final void setRevision(long value) {
            copyOnWrite();
            NotificationData.setRevision(instance, value);
        }

        public final void setStatus(Status value) {
            copyOnWrite();
            NotificationData.setStatus(instance, value);
        }

        public final void setTiming(Timing value) {
            copyOnWrite();
            NotificationData.setTiming(instance, value);
        }

        public final void setTitle(String value) {
            copyOnWrite();
            NotificationData.setTitle(instance, value);
        }

        public final void setType(Type value) {
            copyOnWrite();
            NotificationData.setType(instance, value);
        }
    }

    public enum Status implements Internal.EnumLite {
        UNDEFINED_STATUS(0),
        OPENED(1),
        SUSPENDED(2),
        DELETED(3),
        UNRECOGNIZED(-1);
        
        public static final int DELETED_VALUE = 3;
        public static final int OPENED_VALUE = 1;
        public static final int SUSPENDED_VALUE = 2;
        public static final int UNDEFINED_STATUS_VALUE = 0;
        private static final Internal.EnumLiteMap<Status> internalValueMap = new Internal.EnumLiteMap<Status>() {
            @Override
            public Status findValueByNumber(int number) {
                return Status.forNumber(number);
            }
        };
        private final int value;

        public static final class StatusVerifier implements Internal.EnumVerifier {
            public static final Internal.EnumVerifier instance = new StatusVerifier();

            @Override
            public boolean isInRange(int number) {
                return Status.forNumber(number) != null;
            }
        }

        private Status(int value) {
            this.value = value;
        }

        public static Status forNumber(int value) {
            switch (value) {
                case 0:
                    return UNDEFINED_STATUS;
                case 1:
                    return OPENED;
                case 2:
                    return SUSPENDED;
                case 3:
                    return DELETED;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<Status> internalGetValueMap() {
            return internalValueMap;
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return StatusVerifier.instance;
        }

        @Deprecated
        public static Status valueOf(int value) {
            return forNumber(value);
        }

        @Override
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
    }

    public enum Timing implements Internal.EnumLite {
        UNDEFINED_TIMING(0),
        IMMEDIATE(1),
        NEXT_STARTUP(2),
        REPEAT(3),
        UNRECOGNIZED(-1);
        
        public static final int IMMEDIATE_VALUE = 1;
        public static final int NEXT_STARTUP_VALUE = 2;
        public static final int REPEAT_VALUE = 3;
        public static final int UNDEFINED_TIMING_VALUE = 0;
        private static final Internal.EnumLiteMap<Timing> internalValueMap = new Internal.EnumLiteMap<Timing>() {
            @Override
            public Timing findValueByNumber(int number) {
                return Timing.forNumber(number);
            }
        };
        private final int value;

        public static final class TimingVerifier implements Internal.EnumVerifier {
            public static final Internal.EnumVerifier instance = new TimingVerifier();

            @Override
            public boolean isInRange(int number) {
                return Timing.forNumber(number) != null;
            }
        }

        private Timing(int value) {
            this.value = value;
        }

        public static Timing forNumber(int value) {
            if (value == 0) {
                return UNDEFINED_TIMING;
            }
            if (value == 1) {
                return IMMEDIATE;
            }
            if (value == 2) {
                return NEXT_STARTUP;
            }
            if (value != 3) {
                return null;
            }
            return REPEAT;
        }

        public static Internal.EnumLiteMap<Timing> internalGetValueMap() {
            return internalValueMap;
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return TimingVerifier.instance;
        }

        @Deprecated
        public static Timing valueOf(int value) {
            return forNumber(value);
        }

        @Override
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
    }

    public enum Type implements Internal.EnumLite {
        UNDEFINED_TYPE(0),
        SYSTEM(1),
        UPDATE(2),
        FORCE_UPDATE(3),
        MAINTENANCE(4),
        LINK(5),
        PAGE(6),
        UNRECOGNIZED(-1);
        
        public static final int FORCE_UPDATE_VALUE = 3;
        public static final int LINK_VALUE = 5;
        public static final int MAINTENANCE_VALUE = 4;
        public static final int PAGE_VALUE = 6;
        public static final int SYSTEM_VALUE = 1;
        public static final int UNDEFINED_TYPE_VALUE = 0;
        public static final int UPDATE_VALUE = 2;
        private static final Internal.EnumLiteMap<Type> internalValueMap = new Internal.EnumLiteMap<Type>() {
            @Override
            public Type findValueByNumber(int number) {
                return Type.forNumber(number);
            }
        };
        private final int value;

        public static final class TypeVerifier implements Internal.EnumVerifier {
            public static final Internal.EnumVerifier instance = new TypeVerifier();

            @Override
            public boolean isInRange(int number) {
                return Type.forNumber(number) != null;
            }
        }

        private Type(int value) {
            this.value = value;
        }

        public static Type forNumber(int value) {
            switch (value) {
                case 0:
                    return UNDEFINED_TYPE;
                case 1:
                    return SYSTEM;
                case 2:
                    return UPDATE;
                case 3:
                    return FORCE_UPDATE;
                case 4:
                    return MAINTENANCE;
                case 5:
                    return LINK;
                case 6:
                    return PAGE;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<Type> internalGetValueMap() {
            return internalValueMap;
        }

        public static Internal.EnumVerifier internalGetVerifier() {
            return TypeVerifier.instance;
        }

        @Deprecated
        public static Type valueOf(int value) {
            return forNumber(value);
        }

        @Override
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
    }

    static {
        NotificationData notificationData = new NotificationData();
        DEFAULT_INSTANCE = notificationData;
        GeneratedMessageLite.registerDefaultInstance(NotificationData.class, notificationData);
    }

    public static void setId(NotificationData notificationData, long value) {
        notificationData.id_ = value;
    }

    public static void setRevision(NotificationData notificationData, long value) {
        notificationData.revision_ = value;
    }

    public static void setStatus(NotificationData notificationData, Status value) {
        notificationData.getClass();
        notificationData.status_ = value.getNumber();
    }

    public static void setTitle(NotificationData notificationData, String value) {
        notificationData.getClass();
        value.getClass();
        notificationData.title_ = value;
    }

    public final String getTitle() {
        return this.title_;
    }

    public static void setBody(NotificationData notificationData, String value) {
        notificationData.getClass();
        value.getClass();
        notificationData.body_ = value;
    }

    public static void setContentUrl(NotificationData notificationData, String value) {
        notificationData.getClass();
        notificationData.contentUrl_ = value;
    }

    public static void setOpen(NotificationData notificationData, long value) {
        notificationData.open_ = value;
    }

    public static void setClose(NotificationData notificationData, long value) {
        notificationData.close_ = value;
    }

    public static void addAllTargets(NotificationData notificationData, Iterable<? extends Target> values) {
        Internal.ProtobufList<Target> targets = notificationData.targets_;
        if (!targets.isModifiable()) {
            notificationData.targets_ = GeneratedMessageLite.mutableCopy(targets);
        }
        AbstractMessageLite.addAll(values, notificationData.targets_);
    }

    public static void setType(NotificationData notificationData, Type value) {
        notificationData.getClass();
        notificationData.type_ = value.getNumber();
    }

    public static void setTiming(NotificationData notificationData, Timing value) {
        notificationData.getClass();
        notificationData.timing_ = value.getNumber();
    }

    public static void setLinkUrl(NotificationData notificationData, String value) {
        notificationData.getClass();
        notificationData.linkUrl_ = value;
    }

    public static void setInterval(NotificationData notificationData, int value) {
        notificationData.interval_ = value;
    }

    public final long getId() {
        return this.id_;
    }

    public final long getRevision() {
        return this.revision_;
    }

    public final Status getStatus() {
        Status result = Status.forNumber(this.status_);
        return result == null ? Status.UNRECOGNIZED : result;
    }

    public final String getBody() {
        return this.body_;
    }

    public final String getContentUrl() {
        return this.contentUrl_;
    }

    public final long getOpen() {
        return this.open_;
    }

    public final long getClose() {
        return this.close_;
    }

    public final Type getType() {
        Type result = Type.forNumber(this.type_);
        return result == null ? Type.UNRECOGNIZED : result;
    }

    public final Timing getTiming() {
        Timing result = Timing.forNumber(this.timing_);
        return result == null ? Timing.UNRECOGNIZED : result;
    }

    public final Internal.ProtobufList<Target> getTargets() {
        return this.targets_;
    }

    public final String getLinkUrl() {
        return this.linkUrl_;
    }

    public final int getInterval() {
        return this.interval_;
    }

    public static NotificationData defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new NotificationData();
            case NEW_BUILDER:
                return new Builder(0);
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(
                        DEFAULT_INSTANCE, "\0\u000e\0\0\u0001\u000e\u000e\0\u0001\0\u0001\u0002\u0002\u0002\u0003\f\u0004\u0208\u0005\u0208\u0006\u0208\u0007\u0002\b\u0002\t\u001b\n\f\u000b\f\f\u0004\r\u0208\u000e\u0004",
                        new Object[]{"id_", "revision_", "status_", "title_", "body_", "contentUrl_", "open_", "close_", "targets_", Target.class, "type_", "timing_", "format_", "linkUrl_", "interval_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<NotificationData> parser = PARSER;
                if (parser == null) {
                    synchronized (NotificationData.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static NotificationData parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NotificationData parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NotificationData parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NotificationData parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NotificationData parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static NotificationData parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static NotificationData parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static NotificationData parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static NotificationData parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NotificationData parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
}
