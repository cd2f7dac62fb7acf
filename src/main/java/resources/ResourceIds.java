/*
 * Holds two kinds of constants: int arrays of attribute ids, and int positions into those arrays.
 * Each position is named after its array plus the number it holds, and its value always equals
 * that number. A caller reads one id as ATTRS_X[ATTRS_X_INDEX_n], so each position is tied to one
 * array and to that array's current order. No initializer reads another member, so the interleaved
 * declaration order means nothing. final fixes only each array reference: the elements stay
 * writable and every caller shares the same array object. The class is abstract with only static
 * members, which blocks direct construction but not subclassing.
 */
package resources;

// Attribute id sets, named after their first attribute id, and the positions of single attributes within them.
public abstract class ResourceIds {
    /**
     * Each INDEX constant is a compile-time constant, so Java copies its value into each caller
     * when that caller is compiled, and changing it here without recompiling callers leaves them
     * on the old position. Here 2 selects 2130968814 from ATTRS_7F040049_6. Position 2 of
     * ATTRS_7F040049_29 holds 2130968657 instead, even though both arrays open with the same two
     * ids.
     */
    public static final int ATTRS_7F040049_6_INDEX_2 = 2;
    /**
     * Position 1 of ATTRS_01010057 is its second id, 16842926. Of that 127-id array, only
     * positions 0, 1, 86 and 116 through 126 have constants.
     */
    public static final int ATTRS_01010057_INDEX_1 = 1;
    /**
     * ATTRS_01010002 holds 23 ids and has a constant for every position from 0 to 22. Inserting an
     * id into it would shift every position at or after the insertion point by one.
     */
    public static final int ATTRS_01010002_INDEX_4 = 4;
    public static final int ATTRS_010100B2_INDEX_2 = 2;
    /**
     * Only positions 0 and 4 of ATTRS_01010000 have constants; position 4 is its last id,
     * 2130969862.
     */
    public static final int ATTRS_01010000_INDEX_0 = 0;
    public static final int ATTRS_7F040049_6_INDEX_3 = 3;
    /**
     * Position 86 of ATTRS_01010057 is 2130969562, the first id after the run that ends at
     * 2130969382.
     */
    public static final int ATTRS_01010057_INDEX_86 = 86;
    public static final int ATTRS_01010002_INDEX_5 = 5;
    public static final int ATTRS_010100B2_INDEX_3 = 3;
    public static final int ATTRS_01010000_INDEX_4 = 4;
    public static final int ATTRS_7F040049_6_INDEX_4 = 4;
    /**
     * Positions 116 to 126 are the last eleven ids of ATTRS_01010057, from 2130969963 to
     * 2130969992. 126 is the highest valid position because the array holds 127 ids.
     */
    public static final int ATTRS_01010057_INDEX_116 = 116;
    public static final int ATTRS_01010002_INDEX_6 = 6;
    public static final int ATTRS_010100B2_INDEX_4 = 4;
    public static final int ATTRS_7F040049_6_INDEX_5 = 5;
    public static final int ATTRS_01010057_INDEX_117 = 117;
    public static final int ATTRS_01010002_INDEX_7 = 7;
    /**
     * ATTRS_010100D4 holds 3 ids, and positions 0 to 2 all have constants.
     */
    public static final int ATTRS_010100D4_INDEX_0 = 0;
    public static final int ATTRS_01010057_INDEX_118 = 118;
    public static final int ATTRS_01010002_INDEX_8 = 8;
    public static final int ATTRS_010100D4_INDEX_1 = 1;
    public static final int ATTRS_01010057_INDEX_119 = 119;
    public static final int ATTRS_01010002_INDEX_9 = 9;
    /**
     * ATTRS_01010095 holds 16 ids, with a constant for every position from 0 to 15.
     */
    public static final int ATTRS_01010095_INDEX_0 = 0;
    public static final int ATTRS_010100D4_INDEX_2 = 2;
    /**
     * ATTRS_010100F2 holds 8 ids, with a constant for every position from 0 to 7; position 7 is
     * 2130969681.
     */
    public static final int ATTRS_010100F2_INDEX_0 = 0;
    public static final int ATTRS_01010057_INDEX_120 = 120;
    public static final int ATTRS_01010002_INDEX_10 = 10;
    public static final int ATTRS_01010095_INDEX_1 = 1;
    public static final int ATTRS_010100F2_INDEX_1 = 1;
    public static final int ATTRS_01010057_INDEX_121 = 121;
    public static final int ATTRS_01010002_INDEX_11 = 11;
    public static final int ATTRS_01010095_INDEX_2 = 2;
    /**
     * Position 0 of ATTRS_010100D0 is 16842960. The same id sits at position 1 of ATTRS_0101000E
     * and at position 2 of ATTRS_01010002, so a position is only meaningful with the array in its
     * own name.
     */
    public static final int ATTRS_010100D0_INDEX_0 = 0;
    public static final int ATTRS_010100F2_INDEX_2 = 2;
    public static final int ATTRS_01010057_INDEX_122 = 122;
    public static final int ATTRS_01010002_INDEX_12 = 12;
    public static final int ATTRS_01010095_INDEX_3 = 3;
    public static final int ATTRS_010100D0_INDEX_1 = 1;
    public static final int ATTRS_010100F2_INDEX_3 = 3;
    public static final int ATTRS_01010057_INDEX_123 = 123;
    public static final int ATTRS_01010002_INDEX_13 = 13;
    public static final int ATTRS_01010095_INDEX_4 = 4;
    public static final int ATTRS_010100D0_INDEX_2 = 2;
    public static final int ATTRS_010100F2_INDEX_4 = 4;
    public static final int ATTRS_01010057_INDEX_124 = 124;
    public static final int ATTRS_01010002_INDEX_14 = 14;
    public static final int ATTRS_01010095_INDEX_5 = 5;
    public static final int ATTRS_010100F2_INDEX_5 = 5;
    public static final int ATTRS_01010057_INDEX_125 = 125;
    public static final int ATTRS_01010002_INDEX_15 = 15;
    public static final int ATTRS_01010095_INDEX_6 = 6;
    public static final int ATTRS_010100F2_INDEX_6 = 6;
    public static final int ATTRS_01010057_INDEX_126 = 126;
    public static final int ATTRS_01010002_INDEX_16 = 16;
    public static final int ATTRS_01010095_INDEX_7 = 7;
    public static final int ATTRS_010100F2_INDEX_7 = 7;
    public static final int ATTRS_01010002_INDEX_17 = 17;
    public static final int ATTRS_01010095_INDEX_8 = 8;
    /**
     * ATTRS_7F04002E has a single id, so 0 is its only valid position.
     */
    public static final int ATTRS_7F04002E_INDEX_0 = 0;
    public static final int ATTRS_01010002_INDEX_18 = 18;
    public static final int ATTRS_01010095_INDEX_9 = 9;
    public static final int ATTRS_01010002_INDEX_19 = 19;
    public static final int ATTRS_01010095_INDEX_10 = 10;
    /**
     * ATTRS_01010119 has constants for positions 1 to 3 of its 4 ids but none for position 0.
     */
    public static final int ATTRS_01010119_INDEX_1 = 1;
    public static final int ATTRS_01010108_INDEX_0 = 0;
    public static final int ATTRS_01010002_INDEX_20 = 20;
    public static final int ATTRS_01010095_INDEX_11 = 11;
    public static final int ATTRS_01010119_INDEX_2 = 2;
    public static final int ATTRS_01010108_INDEX_1 = 1;
    public static final int ATTRS_01010002_INDEX_21 = 21;
    public static final int ATTRS_01010095_INDEX_12 = 12;
    public static final int ATTRS_01010119_INDEX_3 = 3;
    public static final int ATTRS_01010108_INDEX_2 = 2;
    public static final int ATTRS_01010002_INDEX_22 = 22;
    public static final int ATTRS_01010095_INDEX_13 = 13;
    public static final int ATTRS_01010108_INDEX_3 = 3;
    public static final int ATTRS_01010095_INDEX_14 = 14;
    /**
     * Position 0 of ATTRS_01010142 is 16843074, which is also position 2 of ATTRS_01010124.
     */
    public static final int ATTRS_01010142_INDEX_0 = 0;
    /**
     * ATTRS_010100AE has constants for positions 1, 5, 7 and 8 of its 9 ids; position 8 is its
     * last id, 2130969727.
     */
    public static final int ATTRS_010100AE_INDEX_1 = 1;
    public static final int ATTRS_01010095_INDEX_15 = 15;
    public static final int ATTRS_01010142_INDEX_1 = 1;
    public static final int ATTRS_01010107_INDEX_0 = 0;
    public static final int ATTRS_010100AE_INDEX_5 = 5;
    public static final int ATTRS_01010142_INDEX_2 = 2;
    public static final int ATTRS_01010107_INDEX_1 = 1;
    public static final int ATTRS_010100AE_INDEX_7 = 7;
    /**
     * Constants for ATTRS_010100AF_30 cover position 0 and positions 2 through 29 of its 30 ids.
     */
    public static final int ATTRS_010100AF_30_INDEX_0 = 0;
    public static final int ATTRS_01010142_INDEX_3 = 3;
    public static final int ATTRS_01010107_INDEX_2 = 2;
    public static final int ATTRS_010100AE_INDEX_8 = 8;
    public static final int ATTRS_010100AF_30_INDEX_2 = 2;
    public static final int ATTRS_01010107_INDEX_3 = 3;
    public static final int ATTRS_010100AF_30_INDEX_3 = 3;
    /**
     * ATTRS_01010034_7 holds 7 ids, with a constant for every position from 0 to 6.
     */
    public static final int ATTRS_01010034_7_INDEX_0 = 0;
    /**
     * ATTRS_01010176 holds 3 ids and has constants for positions 0 and 2; position 2 is
     * 2130969551.
     */
    public static final int ATTRS_01010176_INDEX_0 = 0;
    public static final int ATTRS_010100AF_30_INDEX_4 = 4;
    public static final int ATTRS_01010034_7_INDEX_1 = 1;
    public static final int ATTRS_01010176_INDEX_2 = 2;
    public static final int ATTRS_010100AF_30_INDEX_5 = 5;
    /**
     * Position 22 of ATTRS_7F040049_29 is 2130969589. The same id is position 17 of
     * ATTRS_010100AF_30 and position 4 of ATTRS_010100B2.
     */
    public static final int ATTRS_7F040049_29_INDEX_0 = 0;
    public static final int ATTRS_01010034_7_INDEX_2 = 2;
    /**
     * ATTRS_010100AF_9 holds 9 ids with constants for positions 0 to 8. Its position 5,
     * 2130968995, is position 11 in ATTRS_7F040049_29.
     */
    public static final int ATTRS_010100AF_9_INDEX_0 = 0;
    public static final int ATTRS_010100AF_30_INDEX_6 = 6;
    public static final int ATTRS_7F040049_29_INDEX_1 = 1;
    public static final int ATTRS_01010034_7_INDEX_3 = 3;
    public static final int ATTRS_010100AF_9_INDEX_1 = 1;
    public static final int ATTRS_010100AF_30_INDEX_7 = 7;
    public static final int ATTRS_7F040049_29_INDEX_2 = 2;
    public static final int ATTRS_01010034_7_INDEX_4 = 4;
    public static final int ATTRS_010100AF_9_INDEX_2 = 2;
    /**
     * ATTRS_7F0403D1 holds 2 ids, and both positions have constants.
     */
    public static final int ATTRS_7F0403D1_INDEX_0 = 0;
    public static final int ATTRS_010100AF_30_INDEX_8 = 8;
    public static final int ATTRS_7F040049_29_INDEX_3 = 3;
    public static final int ATTRS_01010034_7_INDEX_5 = 5;
    public static final int ATTRS_010100AF_9_INDEX_3 = 3;
    public static final int ATTRS_7F0403D1_INDEX_1 = 1;
    public static final int ATTRS_010100AF_30_INDEX_9 = 9;
    public static final int ATTRS_7F040049_29_INDEX_7 = 7;
    public static final int ATTRS_01010034_7_INDEX_6 = 6;
    public static final int ATTRS_010100AF_9_INDEX_4 = 4;
    public static final int ATTRS_010100AF_30_INDEX_10 = 10;
    public static final int ATTRS_7F040049_29_INDEX_9 = 9;
    public static final int ATTRS_010100AF_9_INDEX_5 = 5;
    /**
     * Constants for ATTRS_01010034_29 are scattered; the highest, 28, points at its last id,
     * 2130969969.
     */
    public static final int ATTRS_01010034_29_INDEX_1 = 1;
    public static final int ATTRS_010100AF_30_INDEX_11 = 11;
    public static final int ATTRS_7F040049_29_INDEX_10 = 10;
    /**
     * ATTRS_01010034_22 has constants for positions 1 to 15, 18 and 19. Position 19 is 2130969365,
     * and positions 20 and 21 have none.
     */
    public static final int ATTRS_01010034_22_INDEX_1 = 1;
    public static final int ATTRS_010100AF_9_INDEX_6 = 6;
    public static final int ATTRS_01010034_29_INDEX_2 = 2;
    public static final int ATTRS_010100AF_30_INDEX_12 = 12;
    public static final int ATTRS_7F040049_29_INDEX_12 = 12;
    public static final int ATTRS_01010034_22_INDEX_2 = 2;
    public static final int ATTRS_010100AF_9_INDEX_7 = 7;
    public static final int ATTRS_01010034_29_INDEX_5 = 5;
    public static final int ATTRS_010100AF_30_INDEX_13 = 13;
    public static final int ATTRS_7F040049_29_INDEX_13 = 13;
    public static final int ATTRS_01010034_22_INDEX_3 = 3;
    public static final int ATTRS_010100AF_9_INDEX_8 = 8;
    public static final int ATTRS_01010034_29_INDEX_6 = 6;
    public static final int ATTRS_010100AF_30_INDEX_14 = 14;
    public static final int ATTRS_7F040049_29_INDEX_14 = 14;
    public static final int ATTRS_01010034_22_INDEX_4 = 4;
    public static final int ATTRS_01010034_29_INDEX_12 = 12;
    public static final int ATTRS_010100AF_30_INDEX_15 = 15;
    public static final int ATTRS_7F040049_29_INDEX_15 = 15;
    public static final int ATTRS_01010034_22_INDEX_5 = 5;
    public static final int ATTRS_01010034_29_INDEX_13 = 13;
    public static final int ATTRS_010100AF_30_INDEX_16 = 16;
    public static final int ATTRS_7F040049_29_INDEX_17 = 17;
    public static final int ATTRS_01010034_22_INDEX_6 = 6;
    /**
     * ATTRS_010102AC holds 2 ids, and both positions have constants.
     */
    public static final int ATTRS_010102AC_INDEX_0 = 0;
    public static final int ATTRS_01010034_29_INDEX_14 = 14;
    public static final int ATTRS_010100AF_30_INDEX_17 = 17;
    public static final int ATTRS_7F040049_29_INDEX_20 = 20;
    public static final int ATTRS_01010034_22_INDEX_7 = 7;
    public static final int ATTRS_010102AC_INDEX_1 = 1;
    public static final int ATTRS_01010034_29_INDEX_15 = 15;
    public static final int ATTRS_010100AF_30_INDEX_18 = 18;
    public static final int ATTRS_7F040049_29_INDEX_22 = 22;
    public static final int ATTRS_01010034_22_INDEX_8 = 8;
    public static final int ATTRS_01010034_29_INDEX_18 = 18;
    public static final int ATTRS_010100AF_30_INDEX_19 = 19;
    public static final int ATTRS_7F040049_29_INDEX_25 = 25;
    public static final int ATTRS_01010034_22_INDEX_9 = 9;
    /**
     * ATTRS_0101000E holds 6 ids, with a constant for every position from 0 to 5.
     */
    public static final int ATTRS_0101000E_INDEX_0 = 0;
    public static final int ATTRS_01010034_29_INDEX_19 = 19;
    public static final int ATTRS_010100AF_30_INDEX_20 = 20;
    public static final int ATTRS_7F040049_29_INDEX_26 = 26;
    public static final int ATTRS_01010034_22_INDEX_10 = 10;
    public static final int ATTRS_0101000E_INDEX_1 = 1;
    public static final int ATTRS_01010034_29_INDEX_20 = 20;
    public static final int ATTRS_010100AF_30_INDEX_21 = 21;
    public static final int ATTRS_7F040049_29_INDEX_27 = 27;
    public static final int ATTRS_01010034_22_INDEX_11 = 11;
    public static final int ATTRS_0101000E_INDEX_2 = 2;
    public static final int ATTRS_01010034_29_INDEX_21 = 21;
    public static final int ATTRS_010100AF_30_INDEX_22 = 22;
    public static final int ATTRS_7F040049_29_INDEX_28 = 28;
    public static final int ATTRS_01010034_22_INDEX_12 = 12;
    public static final int ATTRS_0101000E_INDEX_3 = 3;
    public static final int ATTRS_01010034_29_INDEX_22 = 22;
    public static final int ATTRS_010100AF_30_INDEX_23 = 23;
    public static final int ATTRS_01010034_22_INDEX_13 = 13;
    public static final int ATTRS_0101000E_INDEX_4 = 4;
    public static final int ATTRS_01010034_29_INDEX_23 = 23;
    public static final int ATTRS_010100AF_30_INDEX_24 = 24;
    /**
     * The only position of the one-id ATTRS_010100B3_1, which holds 16842931.
     */
    public static final int ATTRS_010100B3_1_INDEX_0 = 0;
    public static final int ATTRS_01010034_22_INDEX_14 = 14;
    public static final int ATTRS_0101000E_INDEX_5 = 5;
    public static final int ATTRS_01010034_29_INDEX_25 = 25;
    public static final int ATTRS_010100AF_30_INDEX_25 = 25;
    public static final int ATTRS_01010034_22_INDEX_15 = 15;
    public static final int ATTRS_01010034_29_INDEX_26 = 26;
    public static final int ATTRS_010100AF_30_INDEX_26 = 26;
    /**
     * The only position of the one-id ATTRS_0101013F, which holds 16843071.
     */
    public static final int ATTRS_0101013F_INDEX_0 = 0;
    public static final int ATTRS_01010034_22_INDEX_18 = 18;
    public static final int ATTRS_01010002_INDEX_0 = 0;
    public static final int ATTRS_01010034_29_INDEX_28 = 28;
    public static final int ATTRS_010100AF_30_INDEX_27 = 27;
    public static final int ATTRS_01010034_22_INDEX_19 = 19;
    public static final int ATTRS_01010002_INDEX_1 = 1;
    public static final int ATTRS_010100AF_30_INDEX_28 = 28;
    public static final int ATTRS_01010002_INDEX_2 = 2;
    public static final int ATTRS_010100B2_INDEX_0 = 0;
    public static final int ATTRS_010100AF_30_INDEX_29 = 29;
    /**
     * Position 0 holds 2130968649 in both ATTRS_7F040049_6 and ATTRS_7F040049_29.
     */
    public static final int ATTRS_7F040049_6_INDEX_0 = 0;
    public static final int ATTRS_01010057_INDEX_0 = 0;
    public static final int ATTRS_01010002_INDEX_3 = 3;
    public static final int ATTRS_010100B2_INDEX_1 = 1;
    /**
     * Ids run in strictly ascending order in this array and in every other one here. Written in
     * decimal, 0x7F040049 is 2130968649, the first id. The trailing 29 matches the length, and
     * only arrays that share a first id carry such a count.
     */
    public static final int[] ATTRS_7F040049_29 = {2130968649, 2130968656, 2130968657, 2130968923, 2130968924, 2130968925, 2130968926, 2130968927, 2130968928, 2130968970, 2130968994, 2130968995, 2130969029, 2130969182, 2130969190, 2130969197, 2130969198, 2130969205, 2130969227, 2130969254, 2130969384, 2130969533, 2130969589, 2130969596, 2130969597, 2130969734, 2130969739, 2130969892, 2130969907};
    /**
     * Holds one id, 16842931, which is also the first of the four ids in ATTRS_010100B3_4.
     */
    public static final int[] ATTRS_010100B3_1 = {16842931};
    public static final int[] ATTRS_0101013F = {16843071};
    /**
     * Has length 0, so any indexed read throws ArrayIndexOutOfBoundsException.
     */
    public static final int[] EMPTY_ATTRS = new int[0];
    /**
     * Holds 6 ids. Its positions 3, 4 and 5 hold the same ids as positions 13, 26 and 28 of
     * ATTRS_7F040049_29.
     */
    public static final int[] ATTRS_7F040049_6 = {2130968649, 2130968656, 2130968814, 2130969182, 2130969739, 2130969907};
    /**
     * Holds two ids, 2130969059 and 2130969235, and no INDEX constant in this class names it.
     */
    public static final int[] ATTRS_7F0401E3 = {2130969059, 2130969235};
    public static final int[] ATTRS_010100F2 = {16842994, 2130968726, 2130968729, 2130969372, 2130969373, 2130969528, 2130969673, 2130969681};
    /**
     * A separate object from EMPTY_ATTRS, so comparing the two with == gives false even though
     * both are empty.
     */
    public static final int[] NO_ATTRS = new int[0];
    /**
     * Holds 4 ids, with its own first id at position 0.
     */
    public static final int[] ATTRS_01010119 = {16843033, 2130969699, 2130969889, 2130969890};
    public static final int[] ATTRS_01010142 = {16843074, 2130969882, 2130969883, 2130969884};
    /**
     * The shortest of the three arrays that open with 16842804, with lengths 7, 22 and 29.
     */
    public static final int[] ATTRS_01010034_7 = {16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
    /**
     * Positions 16, 17, 20 and 21 hold 2130969147, 2130969156, 2130969781 and 2130969852, which
     * are positions 12 to 15 of ATTRS_01010095.
     */
    public static final int[] ATTRS_01010034_22 = {16842804, 2130968642, 2130968643, 2130968644, 2130968645, 2130968646, 2130969009, 2130969010, 2130969011, 2130969012, 2130969014, 2130969015, 2130969016, 2130969017, 2130969033, 2130969108, 2130969147, 2130969156, 2130969285, 2130969365, 2130969781, 2130969852};
    /**
     * Holds 127 ids, so valid positions run from 0 to 126.
     */
    public static final int[] ATTRS_01010057 = {16842839, 16842926, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968593, 2130968594, 2130968595, 2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968616, 2130968618, 2130968619, 2130968620, 2130968621, 2130968640, 2130968699, 2130968718, 2130968719, 2130968720, 2130968721, 2130968722, 2130968732, 2130968733, 2130968761, 2130968772, 2130968831, 2130968832, 2130968833, 2130968837, 2130968838, 2130968839, 2130968840, 2130968866, 2130968868, 2130968890, 2130968939, 2130968991, 2130968992, 2130968993, 2130968997, 2130969002, 2130969022, 2130969023, 2130969026, 2130969027, 2130969028, 2130969197, 2130969219, 2130969368, 2130969369, 2130969370, 2130969371, 2130969374, 2130969375, 2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969562, 2130969563, 2130969564, 2130969588, 2130969590, 2130969604, 2130969606, 2130969607, 2130969608, 2130969634, 2130969635, 2130969636, 2130969637, 2130969691, 2130969692, 2130969746, 2130969816, 2130969818, 2130969819, 2130969820, 2130969822, 2130969823, 2130969824, 2130969825, 2130969840, 2130969841, 2130969910, 2130969911, 2130969913, 2130969914, 2130969963, 2130969983, 2130969984, 2130969985, 2130969986, 2130969987, 2130969988, 2130969989, 2130969990, 2130969991, 2130969992};
    public static final int[] ATTRS_7F04002E = {2130968622};
    public static final int[] ATTRS_01010108 = {16843016, 2130968758, 2130968759, 2130968760};
    public static final int[] ATTRS_01010107 = {16843015, 2130968723, 2130968734, 2130968735};
    /**
     * Holds 8 ids, and no INDEX constant in this class names it.
     */
    public static final int[] ATTRS_7F04003B = {2130968635, 2130968636, 2130968678, 2130968830, 2130969013, 2130969162, 2130969690, 2130969863};
    /**
     * Holds 9 ids and shares its first id, 16842927, with ATTRS_010100AF_30.
     */
    public static final int[] ATTRS_010100AF_9 = {16842927, 16842948, 16843046, 16843047, 16843048, 2130968995, 2130969000, 2130969460, 2130969668};
    public static final int[] ATTRS_010100B3_4 = {16842931, 16842996, 16842997, 16843137};
    public static final int[] ATTRS_010102AC = {16843436, 16843437};
    public static final int[] ATTRS_0101000E = {16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
    /**
     * Holds 13 ids below 2130706432 followed by 10 above it, 23 in all.
     */
    public static final int[] ATTRS_01010002 = {16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375, 2130968592, 2130968612, 2130968614, 2130968624, 2130968922, 2130969212, 2130969213, 2130969541, 2130969666, 2130969916};
    /**
     * Holds 9 ids.
     */
    public static final int[] ATTRS_010100AE = {16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969594, 2130969727};
    public static final int[] ATTRS_01010176 = {16843126, 16843465, 2130969551};
    public static final int[] ATTRS_7F040470 = {2130969712};
    public static final int[] ATTRS_7F0403D1 = {2130969553, 2130969560};
    /**
     * Holds 29 ids; its first id, 16842804, is shared with ATTRS_01010034_7 and ATTRS_01010034_22.
     */
    public static final int[] ATTRS_01010034_29 = {16842804, 16842970, 16843039, 16843087, 16843088, 16843296, 16843364, 2130968627, 2130968628, 2130968641, 2130968648, 2130968658, 2130968807, 2130968895, 2130968984, 2130969164, 2130969180, 2130969189, 2130969214, 2130969288, 2130969601, 2130969602, 2130969631, 2130969632, 2130969633, 2130969733, 2130969743, 2130969958, 2130969969};
    public static final int[] ATTRS_010100B2 = {16842930, 16843126, 16843131, 16843362, 2130969589};
    /**
     * Holds 14 ids, and no INDEX constant in this class names it.
     */
    public static final int[] ATTRS_01010124 = {16843044, 16843045, 16843074, 2130969672, 2130969693, 2130969744, 2130969745, 2130969747, 2130969874, 2130969875, 2130969876, 2130969921, 2130969943, 2130969944};
    public static final int[] ATTRS_01010095 = {16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969147, 2130969156, 2130969781, 2130969852};
    /**
     * Holds 30 ids, the longest array here after ATTRS_01010057.
     */
    public static final int[] ATTRS_010100AF_30 = {16842927, 16843072, 2130968724, 2130968815, 2130968816, 2130968923, 2130968924, 2130968925, 2130968926, 2130968927, 2130968928, 2130969384, 2130969386, 2130969451, 2130969461, 2130969530, 2130969531, 2130969589, 2130969734, 2130969737, 2130969738, 2130969892, 2130969896, 2130969897, 2130969898, 2130969899, 2130969900, 2130969901, 2130969904, 2130969905};
    public static final int[] ATTRS_01010000 = {16842752, 16842970, 2130969555, 2130969558, 2130969862};
    public static final int[] ATTRS_010100D4 = {16842964, 2130968658, 2130968659};
    /**
     * Holds 16842960, 16842994 and 16842995. Its position 1 is also the first id of
     * ATTRS_010100F2.
     */
    public static final int[] ATTRS_010100D0 = {16842960, 16842994, 16842995};

}
