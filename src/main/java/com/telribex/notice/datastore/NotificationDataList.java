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
import java.util.ArrayList;

public final class NotificationDataList extends
        GeneratedMessageLite<NotificationDataList, NotificationDataList.Builder> implements
        MessageLiteOrBuilder {
    private static final NotificationDataList DEFAULT_INSTANCE;
    public static final int NOTIFICATIONS_FIELD_NUMBER = 1;
    private static volatile Parser<NotificationDataList> PARSER = null;
    private Internal.ProtobufList<NotificationData> notifications_ = emptyProtobufList();

    public static final class Builder extends
            GeneratedMessageLite.Builder<NotificationDataList, NotificationDataList.Builder> implements
            MessageLiteOrBuilder {
        public Builder() {
            super(NotificationDataList.defaultInstance());
        }

        public final void addAllNotifications(ArrayList<? extends NotificationData> values) {
            copyOnWrite();
            NotificationDataList.addAllNotifications(instance, values);
        }

        public final void clearNotifications() {
            copyOnWrite();
            NotificationDataList.clearNotifications(instance);
        }
    }

    static {
        NotificationDataList notificationDataList = new NotificationDataList();
        DEFAULT_INSTANCE = notificationDataList;
        GeneratedMessageLite.registerDefaultInstance(NotificationDataList.class, notificationDataList);
    }

    public static void addAllNotifications(NotificationDataList notificationDataList, ArrayList<? extends NotificationData> values) {
        Internal.ProtobufList<NotificationData> notifications = notificationDataList.notifications_;
        if (!notifications.isModifiable()) {
            notificationDataList.notifications_ = GeneratedMessageLite.mutableCopy(notifications);
        }
        AbstractMessageLite.addAll(values, notificationDataList.notifications_);
    }

    public static void clearNotifications(NotificationDataList notificationDataList) {
        notificationDataList.getClass();
        notificationDataList.notifications_ = emptyProtobufList();
    }

    public final Internal.ProtobufList<NotificationData> getNotifications() {
        return this.notifications_;
    }

    public static NotificationDataList defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static NotificationDataList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new NotificationDataList();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return newMessageInfo(DEFAULT_INSTANCE, "\0\u0001\0\0\u0001\u0001\u0001\0\u0001\0\u0001\u001b", new Object[]{"notifications_", NotificationData.class});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<NotificationDataList> parser = PARSER;
                if (parser == null) {
                    synchronized (NotificationDataList.class) {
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

    public static NotificationDataList parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NotificationDataList parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NotificationDataList parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NotificationDataList parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static NotificationDataList parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static NotificationDataList parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static NotificationDataList parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static NotificationDataList parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static NotificationDataList parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static NotificationDataList parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
}
