package app.jsonmodel;

import hi.ParsableByteArray;

import k2.k_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import p1.AlignmentLine;
import p1.HorizontalAlignmentLine;

import r1.LookaheadCapablePlaceable;

/**
 * 工具类，提供安全的 JSON 合并与写入方法、对齐线计算以及 TS 包 PCR 读取
 * JSON utilities with safe merging and put helpers, plus alignment line and PCR helpers
 *
 * <p>
 * 提供以下功能：
 * - 安全地合并两个 JSONObject，合并过程加锁
 * - 安全地写入 long 和 String 类型的值，忽略异常
 * </p>
 *
 * <p>使用示例：</p>
 * <pre>
 * {@code
 * // 合并 JSON 对象
 * JSONObject target = new JSONObject();
 * JSONObject source = new JSONObject();
 * JsonUtils.mergeJson(target, source);
 *
 * // 写入 long 值
 * JSONObject data = new JSONObject();
 * JsonUtils.putLong(data, "timestamp", System.currentTimeMillis() / 1000);
 * }
 * </pre>
 *
 */
public final class JsonUtils {
    /**
     * 安全地合并两个 JSONObject
     * @param target 目标 JSONObject，将接收源对象的键值对
     * @param incoming 要合并的源 JSONObject
     */
    public static void mergeJson(JSONObject target, JSONObject incoming) {
        // 如果源对象为空或长度为0，直接返回
        if (incoming == null || incoming.length() == 0) {
            // A null or empty incoming object leaves target untouched.
            return;
        }
        // 使用同步块，串行化合并操作
        synchronized (JsonUtils.class) {
            // 在锁内再次检查源对象长度
            if (incoming.length() == 0) {
                return;
            }
            // The lock is the class object, so it only orders merges made through this method. The
            // length is checked again under the lock because incoming may have been emptied since
            // the first check.
            try {
                // 获取源对象的所有键名
                JSONArray names = incoming.names();
                if (names != null) {
                    // 通过键名将源对象合并到目标对象中
                    for (int i = 0; i < names.length(); ++i) {
                        String name = names.getString(i);
                        // Incoming values overwrite target values under the same key. An exception
                        // ends the loop but keeps the keys already copied, so a merge can be
                        // partial.
                        target.put(name, incoming.get(name));
                    }
                }
            } catch (JSONException | RuntimeException e) {
                // 忽略异常
            }

        }
    }

    /**
     * 安全地向 JSONObject 中添加 long 类型的值
     * @param object 目标 JSONObject
     * @param key 键名
     * @param value 要添加的 long 值
     */
    public static void putLong(JSONObject object, String key, long value) {
        if (object != null) {
            try {
                // A JSONException, such as the one for a null key, is dropped and the object is
                // left as it was.
                object.put(key, value);
            } catch (JSONException e) {
                // 忽略异常
            }
        }
    }

    /**
     * 安全地向 JSONObject 中添加 String 类型的值
     * @param object 目标 JSONObject
     * @param key 键名
     * @param value 要添加的 String 值
     */
    public static void putString(JSONObject object, String key, String value) {
        if (object != null) {
            try {
                // In Android's org.json, a null value removes the key instead of storing JSON
                // null.
                object.put(key, value);
            } catch (JSONException e) {
                // 忽略异常
            }
        }
    }

    public static int calculateAlignmentLine(LookaheadCapablePlaceable node, AlignmentLine alignmentLine) {
        //找到子对象并 判空校验
        LookaheadCapablePlaceable child = node.getChild();
        if (child == null){
            String message = "Child of " + node + " cannot be null when calculating alignment line";
            throw new IllegalStateException(message.toString());
        }
        //检查测量结果中是否已经包含这个对齐线
        if (node.getMeasureResult().getAlignmentLines().containsKey(alignmentLine)){
            //取出缓存值
            Integer cached = (Integer) node.getMeasureResult().getAlignmentLines().get(alignmentLine);
            // A cached entry that maps to null falls through to the Integer.MIN_VALUE result
            // without asking the child.
            if (cached != null) {
                return cached;
            }
        }else {
            //从子对象获取对齐线的位置
            int previousValue = child.get(alignmentLine);
            // Integer.MIN_VALUE from the child means it has no such line, and that value is passed
            // straight through.
            if (previousValue !=Integer.MIN_VALUE){
                // These flags are set only for the replace() call and are cleared before the child
                // position is read.
                child.isShallowPlacing=true;
                node.isPlacingForAlignment=true;
                node.replace();
                child.isShallowPlacing=false;
                node.isPlacingForAlignment=false;
                long offset;
                if (alignmentLine instanceof HorizontalAlignmentLine){
                    //水平对齐线取位置的低 32 位
                    long position = child.getPosition();
                    int offsetConstant = k_2.c;
                    // The packed position holds one offset in each 32-bit half. For
                    // 0x0000000500000003, this branch gives 3 and the other branch gives 5.
                    offset = position & 0xffffffffL;
                }else {
                    //否则取位置的高 32 位
                    long position = child.getPosition();
                    int offsetConstant = k_2.c;
                    offset = position >> 32;
                }
                // Casting back to int restores the sign of a negative low half.
                return previousValue + (int) offset;
            }
        }
        return Integer.MIN_VALUE;
    }

    /**
     * 从 TS 包中读取 PCR 值，无法读取时返回 -9223372036854775807L
     */
    public static long readPcr(ParsableByteArray data, int remainingPacketHeaderBytes, int pid) {
        // The offset is measured from the start of data, not from its current position.
        data.setPosition(remainingPacketHeaderBytes);
        // At least 5 bytes are needed: the 4-byte header plus the adaptation field length byte.
        if (data.bytesLeft() < 5) {
            // Every rejection returns this same value, so callers cannot tell the reasons apart.
            return -9223372036854775807L;
        } else {
            int tsPacketHeader = data.readInt();
            if ((8388608 & tsPacketHeader) != 0) {
                return -9223372036854775807L;
            } else if ((2096896 & tsPacketHeader) >> 8 != pid) {
                return -9223372036854775807L;
            } else if ((tsPacketHeader & 32) != 0 && data.readUnsignedByte() >= 7) {
                if (data.bytesLeft() < 7) {
                    return -9223372036854775807L;
                } else {
                    int adaptationField = data.readUnsignedByte();
                    if ((adaptationField & 16) != 16) {
                        return -9223372036854775807L;
                    }
                    byte[] pcrBytes = new byte[6];
                    data.readBytes(pcrBytes, 0, 6);
                    // Five bytes build a 33-bit value: four whole bytes shifted into place plus
                    // the top bit of the fifth. For example, bytes 00 00 00 01 80 give (1 << 1) |
                    // 1 = 3.
                    return (pcrBytes[0] & 0xffL) << 25 | (pcrBytes[1] & 0xffL) << 17 | (pcrBytes[2] & 0xffL) << 9
                            | (pcrBytes[3] & 0xffL) << 1 | (pcrBytes[4] & 0xffL) >> 7;
                }
            } else {
                return -9223372036854775807L;
            }
        }
    }
}
