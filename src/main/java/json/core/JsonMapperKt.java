/*
 * Static helper that rejects a null mapper and returns its SchemaCache.
 */
package json.core;

import kotlin.jvm.internal.Intrinsics;

import jsonimpl.SchemaCache;

public abstract class JsonMapperKt {
   public static final SchemaCache getCache(JsonMapper mapper) {
      Intrinsics.checkNotNullParameter(mapper, "<this>");
      return mapper.getCache();
   }
}
