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
 * {
 *   &lt;id&gt;: { readTimestamp: xxx, dontShowAgain: xxx, close: xxx } ...
 * }
 * </pre>
 */
public final class ShownNotiMapData extends
    GeneratedMessageLite<ShownNotiMapData, ShownNotiMapData.Builder> implements
    MessageLiteOrBuilder {
  public static final int ID_TO_INFO_FIELD_NUMBER = 1;
  public static final class IdToInfoDefaultEntryHolder {
    public static final com.google.protobuf.MapEntryLite<
        Long, com.telribex.notice.datastore.ShownNotiData> defaultEntry =
            com.google.protobuf.MapEntryLite
            .<Long, com.telribex.notice.datastore.ShownNotiData>newDefaultInstance(
              com.google.protobuf.WireFormat.FieldType.INT64,
              0L,
              com.google.protobuf.WireFormat.FieldType.MESSAGE,
              com.telribex.notice.datastore.ShownNotiData.getDefaultInstance());
  }
  private com.google.protobuf.MapFieldLite<
      Long, com.telribex.notice.datastore.ShownNotiData> idToInfo_ =
      com.google.protobuf.MapFieldLite.emptyMapField();
  public static com.google.protobuf.MapFieldLite<Long, com.telribex.notice.datastore.ShownNotiData>
  internalGetMutableIdToInfo(ShownNotiMapData data) {
    if (!data.idToInfo_.isMutable()) {
      data.idToInfo_ = data.idToInfo_.mutableCopy();
    }
    return data.idToInfo_;
  }

  /**
   * <pre>
   *   &lt;id&gt;: { readTimestamp: xxx, dontShowAgain: xxx, close: xxx } ...
   * </pre>
   *
   * <code>map&lt;int64, ShownNotiData&gt; idToInfo = 1;</code>
   */
  public final java.util.Map<Long, com.telribex.notice.datastore.ShownNotiData>
  getIdToInfoMap() {
    return java.util.Collections.unmodifiableMap(
        idToInfo_);
  }

  public static ShownNotiMapData parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static ShownNotiMapData parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ShownNotiMapData parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static ShownNotiMapData parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ShownNotiMapData parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static ShownNotiMapData parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ShownNotiMapData parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static ShownNotiMapData parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static ShownNotiMapData parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static ShownNotiMapData parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  /**
   * <pre>
   * {
   *   &lt;id&gt;: { readTimestamp: xxx, dontShowAgain: xxx, close: xxx } ...
   * }
   * </pre>
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        ShownNotiMapData, Builder> implements
      MessageLiteOrBuilder {
    // Same as the no-argument constructor; the argument is ignored.
    public Builder(int ignored) {
      this();
    }

    public Builder() {
      super(DEFAULT_INSTANCE);
    }

    public final void clearIdToInfo() {
      copyOnWrite();
      ShownNotiMapData.internalGetMutableIdToInfo(instance).clear();
    }
    /**
     * <code>map&lt;int64, ShownNotiData&gt; idToInfo = 1;</code>
     */
    public final void putIdToInfo(
        long key,
        com.telribex.notice.datastore.ShownNotiData value) {
      
      value.getClass();
copyOnWrite();
      ShownNotiMapData.internalGetMutableIdToInfo(instance).put(key, value);
    }
  }
  @java.lang.Override
  public final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new com.telribex.notice.datastore.ShownNotiMapData();
      }
      case NEW_BUILDER: {
        return new com.telribex.notice.datastore.ShownNotiMapData.Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "idToInfo_",
            IdToInfoDefaultEntryHolder.defaultEntry,
          };
          String info =
              "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u00012";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<com.telribex.notice.datastore.ShownNotiMapData> parser = PARSER;
        if (parser == null) {
          synchronized (com.telribex.notice.datastore.ShownNotiMapData.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<com.telribex.notice.datastore.ShownNotiMapData>(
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


  private static final com.telribex.notice.datastore.ShownNotiMapData DEFAULT_INSTANCE;
  static {
    // New instances are implicitly initialized to their default values, so we need to do nothing.
    ShownNotiMapData defaultInstance = new ShownNotiMapData();
    registerDefaultInstance(ShownNotiMapData.class, defaultInstance);
    DEFAULT_INSTANCE = defaultInstance;
  }

  public static com.telribex.notice.datastore.ShownNotiMapData defaultInstanceForBuilder() {
    return DEFAULT_INSTANCE;
  }

  public static com.telribex.notice.datastore.ShownNotiMapData getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<ShownNotiMapData> PARSER;

}
