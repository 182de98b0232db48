package app.jsonmodel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用于标注需要参与 JSON 序列化/反序列化的字段，支持基本类型、Iterable/Map 容器类型及 JsonModel 嵌套
 * Annotation to mark fields for JSON serialization/deserialization
 *
 * <p>
 * 此注解用于标记 JsonModel 类中需要进行 JSON 序列化和反序列化的字段，JSON 键名即字段名
 * 支持的字段类型：
 * - 基本类型（String, int, Integer 等）
 * - List<T> 等 Iterable 类型
 * - Map<K,V> 类型
 * - 嵌套的 JsonModel 类
 * </p>
 *
 * <p>使用示例：</p>
 * <pre>
 * {@code
 * public class UserModel extends JsonModel {
 *     @JsonKey
 *     private String name;
 *
 *     @JsonKey
 *     private int age;
 *
 *     @JsonKey
 *     private List<String> tags;
 *
 *     // 此字段不会参与 JSON 序列化
 *     private String internalToken;
 * }
 * }
 * </pre>
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface JsonKey {
}
