/*
 * Holds ten fixed int arrays and no methods. The final modifier fixes only each array reference:
 * callers can still overwrite elements, and any write changes the values every reader sees for the
 * rest of the process. Code that reads these arrays by index depends on the element order shown
 * here.
 */
package ui.widget;

public final class AttrIds {
   public static final int[] attrSetA = new int[] {2130968652, 2130968653, 2130970024};
   public static final int[] attrSetB = new int[] {2130968654, 2130968655};
   public static final int[] attrSetC = new int[] {2130969132, 2130969133, 2130969134, 2130969135, 2130969136};
   public static final int[] attrSetD = new int[] {2130968854, 2130968855, 2130968856, 2130968857, 2130968858, 2130968859};
   public static final int[] attrSetE = new int[] {2130969326};
   public static final int[] attrSetF = new int[] {16842766, 2130968689, 2130968690, 2130968749, 2130969223, 2130969245, 2130969302,
         2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969311, 2130969316, 2130969317,
         2130969318, 2130969319, 2130969414, 2130969434, 2130969743, 2130969983, 2130970027, 2130970077, 2130970088,
         2130970110, 2130970469};
   public static final int[] attrSetG = new int[] {2130969435, 2130969436, 2130969437, 2130969438};
   public static final int[] attrSetH = new int[] {2130969892};
   public static final int[] attrSetI = new int[] {2130968953, 2130968954, 2130968971, 2130968972};
   public static final int[] attrSetJ = new int[] {2130970262, 2130970263, 2130970264, 2130970265, 2130970266, 2130970267, 2130970268,
         2130970269, 2130970270, 2130970271, 2130970272, 2130970273};
}
