/*
 * Three type-handling modes, with their entries held in a static EnumEntries list.
 */
package json.core;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TypeHandling {
   NONE,
   ALL_JSON_OBJECTS,
   POLYMORPHIC;

   private static final EnumEntries lookup = EnumEntriesKt.enumEntries(values());
}
