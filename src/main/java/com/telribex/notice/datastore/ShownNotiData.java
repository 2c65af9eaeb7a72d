package com.telribex.notice.datastore;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * <pre>
 * { readTimestamp: ..., dontShowAgain: ..., close: ... }
 * </pre>
 */
public final class ShownNotiData extends
    GeneratedMessageLite<ShownNotiData, ShownNotiData.Builder> implements
    MessageLiteOrBuilder {
  public static final int READTIMESTAMP_FIELD_NUMBER = 1;
  private long readTimestamp_;

  /**
   * <code>int64 readTimestamp = 1;</code>
   * @return The readTimestamp.
   */
  public final long getReadTimestamp() {
    return readTimestamp_;
  }
  /**
   * <code>int64 readTimestamp = 1;</code>
   * @param value The readTimestamp to set.
   * @param data The message to change.
   */
  public static void setReadTimestamp(long value, ShownNotiData data) {
    data.readTimestamp_ = value;
  }

  public static final int DONTSHOWAGAIN_FIELD_NUMBER = 2;
  private boolean dontShowAgain_;

  /**
   * <code>bool dontShowAgain = 2;</code>
   * @return The dontShowAgain.
   */
  public final boolean getDontShowAgain() {
    return dontShowAgain_;
  }
  /**
   * <code>bool dontShowAgain = 2;</code>
   * @param data The message to change.
   * @param value The dontShowAgain to set.
   */
  public static void setDontShowAgain(ShownNotiData data, boolean value) {
    data.dontShowAgain_ = value;
  }

  public static final int CLOSE_FIELD_NUMBER = 3;
  private long close_;

  /**
   * <code>int64 close = 3;</code>
   * @return The close.
   */
  public final long getClose() {
    return close_;
  }
  /**
   * <code>int64 close = 3;</code>
   * @param value The close to set.
   * @param data The message to change.
   */
  public static void setClose(long value, ShownNotiData data) {
    data.close_ = value;
  }

  public static ShownNotiData parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static ShownNotiData parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ShownNotiData parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static ShownNotiData parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ShownNotiData parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static ShownNotiData parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ShownNotiData parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static ShownNotiData parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static ShownNotiData parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static ShownNotiData parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (ShownNotiData.Builder) DEFAULT_INSTANCE.createBuilder();
  }
  /**
   * <pre>
   * { readTimestamp: ..., dontShowAgain: ..., close: ... }
   * </pre>
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        ShownNotiData, Builder> implements
      MessageLiteOrBuilder {
    // Same as the no-argument constructor; the argument is ignored.
    public Builder(int ignored) {
      this();
    }

    public Builder() {
      super(DEFAULT_INSTANCE);
    }

    /**
     * <code>int64 readTimestamp = 1;</code>
     * @param value The readTimestamp to set.
     */
    public final void setReadTimestamp(long value) {
      copyOnWrite();
      ShownNotiData.setReadTimestamp(value, instance);
    }

    /**
     * <code>bool dontShowAgain = 2;</code>
     * @param value The dontShowAgain to set.
     */
    public final void setDontShowAgain(boolean value) {
      copyOnWrite();
      ShownNotiData.setDontShowAgain(instance, value);
    }

    /**
     * <code>int64 close = 3;</code>
     * @param value The close to set.
     */
    public final void setClose(long value) {
      copyOnWrite();
      ShownNotiData.setClose(value, instance);
    }
  }
  @java.lang.Override
  public final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new com.telribex.notice.datastore.ShownNotiData();
      }
      case NEW_BUILDER: {
        return new com.telribex.notice.datastore.ShownNotiData.Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "readTimestamp_",
            "dontShowAgain_",
            "close_",
          };
          String info =
              "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0002\u0002" +
              "\u0007\u0003\u0002";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<com.telribex.notice.datastore.ShownNotiData> parser = PARSER;
        if (parser == null) {
          synchronized (com.telribex.notice.datastore.ShownNotiData.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<com.telribex.notice.datastore.ShownNotiData>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final com.telribex.notice.datastore.ShownNotiData DEFAULT_INSTANCE;
  static {
    // New instances are implicitly initialized to their default values, so we need to do nothing.
    ShownNotiData defaultInstance = new ShownNotiData();
    registerDefaultInstance(ShownNotiData.class, defaultInstance);
    DEFAULT_INSTANCE = defaultInstance;
  }

  public static com.telribex.notice.datastore.ShownNotiData defaultInstanceForBuilder() {
    return DEFAULT_INSTANCE;
  }

  public static com.telribex.notice.datastore.ShownNotiData getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<ShownNotiData> PARSER;

}
