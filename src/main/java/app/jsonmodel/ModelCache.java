package app.jsonmodel;

import java.util.HashMap;

/**
 * 缓存类，用于存储 JsonModel 子类的字段信息以提高解析性能
 * 避免重复进行反射操作，提升序列化/反序列化速度
 *
 * Cache for JsonModel reflection metadata, keyed by class name
 *
 * <p>
 * 此类提供了一个静态缓存机制，用于存储和检索 JsonModel 子类的字段元数据
 * 缓存的数据包括：
 * - 字段名称
 * - 字段类型
 * - 字段类型标识（列表、映射、模型）
 * </p>
 *
 */
public final  class ModelCache {

    /**
     * Maps each class name to that class's HashMap of FieldInfo. Entries are never removed here,
     * so they last for the life of the process.
     */
    public static final HashMap cache = new HashMap<>();
}
