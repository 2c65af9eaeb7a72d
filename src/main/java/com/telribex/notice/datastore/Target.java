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

public final class Target extends
    GeneratedMessageLite<Target, Target.Builder> implements
    MessageLiteOrBuilder {
  public Target() {
    value_ = "";
    type_ = "";
    condition_ = "";
  }
  public static final int VALUE_FIELD_NUMBER = 1;
  private String value_;

  /**
   * <code>string value = 1;</code>
   * @return The value.
   */
  public final String getValue() {
    return value_;
  }
  /**
   * <code>string value = 1;</code>
   * @param target The message to change.
   * @param value The value to set.
   */
  public static void setValue(
      Target target, String value) {
    value.getClass();
    target.value_ = value;
  }
  public static final int TYPE_FIELD_NUMBER = 2;
  private String type_;

  /**
   * <code>string type = 2;</code>
   * @return The type.
   */
  public final String getType() {
    return type_;
  }
  /**
   * <code>string type = 2;</code>
   * @param target The message to change.
   * @param value The type to set.
   */
  public static void setType(
      Target target, String value) {
    value.getClass();
    target.type_ = value;
  }

  public static final int CONDITION_FIELD_NUMBER = 3;
  private String condition_;

  /**
   * <code>string condition = 3;</code>
   * @return The condition.
   */
  public final String getCondition() {
    return condition_;
  }
  /**
   * <code>string condition = 3;</code>
   * @param target The message to change.
   * @param value The condition to set.
   */
  public static void setCondition(
      Target target, String value) {
    value.getClass();
    target.condition_ = value;
  }

  public static Target parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Target parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Target parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Target parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Target parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Target parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Target parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Target parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Target parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Target parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Target.Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        Target, Builder> implements
      MessageLiteOrBuilder {
    public Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>string value = 1;</code>
     * @param value The value to set.
     */
    public final void setValue(
        String value) {
      copyOnWrite();
      Target.setValue(instance, value);
    }

    /**
     * <code>string type = 2;</code>
     * @param value The type to set.
     */
    public final void setType(
        String value) {
      copyOnWrite();
      Target.setType(instance, value);
    }

    /**
     * <code>string condition = 3;</code>
     * @param value The condition to set.
     */
    public final void setCondition(
        String value) {
      copyOnWrite();
      Target.setCondition(instance, value);
    }
  }
  @java.lang.Override
  public final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new com.telribex.notice.datastore.Target();
      }
      case NEW_BUILDER: {
        return new com.telribex.notice.datastore.Target.Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "value_",
            "type_",
            "condition_",
          };
          String info =
              "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003" +
              "\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<com.telribex.notice.datastore.Target> parser = PARSER;
        if (parser == null) {
          synchronized (com.telribex.notice.datastore.Target.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<com.telribex.notice.datastore.Target>(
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


  private static final com.telribex.notice.datastore.Target DEFAULT_INSTANCE;
  static {
    // New instances are implicitly initialized to their default values, so we need to do nothing.
    Target defaultInstance = new Target();
    registerDefaultInstance(Target.class, defaultInstance);
    DEFAULT_INSTANCE = defaultInstance;
  }

  public static com.telribex.notice.datastore.Target getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Target> PARSER;

}
