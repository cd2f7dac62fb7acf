/*
 * Converts between JSON text and objects using a configuration, a serializer module as type
 * resolver and a SchemaCache each mapper creates for itself. deserialize lexes the string, decodes
 * one value from the deserializer's descriptor and then requires the input to be exhausted;
 * serialize encodes into a JsonStringWriter and releases it afterwards. DEFAULT is a shared
 * instance built with the empty module.
 */
package json.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import jsonimpl.DecodeMode;
import jsonimpl.JsonLexer;
import jsonimpl.JsonStringWriter;
import jsonimpl.LexerFactory;
import jsonimpl.SchemaCache;
import jsonimpl.StreamingDecoder;
import jsonimpl.WriterEncoder;
import modules.SerializerModule;
import modules.SerializerModules;
import serial.Deserializer;
import serial.Serializer;

public abstract class JsonMapper {
   /**
    * One shared instance, so every user of DEFAULT shares its SchemaCache.
    */
   public static final DefaultMapper DEFAULT = new DefaultMapper(null);
   private final MapperConfig config;
   private final SerializerModule typeResolver;
   private final SchemaCache cache;

   public final Object deserialize(Deserializer deserializer, String string) {
      Intrinsics.checkNotNullParameter(deserializer, "deserializer");
      Intrinsics.checkNotNullParameter(string, "string");
      JsonLexer reader = LexerFactory.create(this, string);
      Object result = (new StreamingDecoder(this, DecodeMode.OBJ, reader, deserializer.getDescriptor(), null)).decodeValue(deserializer);
      // the whole input has to be consumed by the decoder
      reader.expectEnd();
      return result;
   }

   public final String serialize(Serializer serializer, Object obj) {
      Intrinsics.checkNotNullParameter(serializer, "serializer");
      JsonStringWriter writer = new JsonStringWriter();
      // The returned string is built before finally runs, and release still runs when encoding
      // throws.
      try {
         WriterEncoder.encode(this, writer, serializer, obj);
         return writer.toString();
      } finally {
         writer.release();
      }
   }

   public final MapperConfig getConfig() {
      return this.config;
   }

   public SerializerModule getTypeResolver() {
      return this.typeResolver;
   }

   /**
    * The marker argument is ignored; this only delegates to the private constructor.
    */
   public JsonMapper(MapperConfig config, SerializerModule typeResolver, DefaultConstructorMarker $constructor_marker) {
      this(config, typeResolver);
   }

   public final SchemaCache getCache() {
      return this.cache;
   }

   private JsonMapper(MapperConfig config, SerializerModule typeResolver) {
      super();
      this.config = config;
      this.typeResolver = typeResolver;
      this.cache = new SchemaCache();
   }

   public static final class DefaultMapper extends JsonMapper {
      public DefaultMapper(DefaultConstructorMarker $constructor_marker) {
         this();
      }

      private DefaultMapper() {
         // Every boolean setting is false and every object setting null, paired with the empty
         // serializer module.
         super(new MapperConfig(false, false, false, false, false, false, null, false, false, null, false, false, null, false, false, false, null, 131071, null), SerializerModules.empty(), null);
      }
   }
}
