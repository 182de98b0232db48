/*
 * Maps annotated fields of a model subclass to and from org.json objects by reflection. The
 * constructor scans the concrete class's own declared fields marked with JsonKey, builds a
 * FieldInfo for each one, and stores the resulting map in the shared ModelCache under the class
 * name, so later instances reuse it. For Iterable fields it records the element type, and for Map
 * fields the value type. populateFrom and toJson walk the declared fields again and handle only
 * those that appear in fieldInfos. Nested models are built through fromJson, so each model
 * subclass needs a public constructor that takes a JSONObject. Inherited fields are never seen,
 * because getDeclaredFields lists only the concrete class's own fields.
 */
package app.jsonmodel;

import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 轻量级 JSON 序列化/反序列化框架核心类，支持 Iterable/Map 容器和嵌套模型解析
 * Lightweight JSON serialization/deserialization framework supporting Iterable/Map and nested models
 * 
 * <p>
 * 这是一个基于反射的 JSON 处理框架，支持以下特性：
 * - 以字段名作为 JSON 键名
 * - 支持 List、Map 等容器类型
 * - 支持嵌套的 JsonModel 对象
 * - 类结构缓存以提高性能
 * - 类型自动适配（如数字类型转换）
 * </p>
 * 
 * <p>使用示例：</p>
 * <pre>
 * {@code
 * public class PersonModel extends JsonModel {
 *     @JsonKey
 *     private String name;
 *     
 *     @JsonKey
 *     private List<String> hobbies;
 * }
 * }
 * </pre>
 * 
 */
public abstract class JsonModel {
    /**
     * 存储模型类中单个字段的元数据信息，包括字段名、类型及其特性
     * 用于缓存反射信息以提高性能
     */
    public static final class FieldInfo {
        /** 字段的 JSON 名称 */
        public final String name;
        /** 字段的 Java 类型（容器类型时为元素或值的类型） */
        public final Class type;
        /** 标识该字段是否为列表类型 */
        public final boolean isList;
        /** 标识该字段是否为映射类型 */
        public final boolean isMap;
        /** 标识该字段是否为 JsonModel 的子类 */
        public final boolean isModel;

        /**
         * 构造字段信息
         * @param name 字段的 JSON 名称
         * @param type 字段的 Java 类型
         * @param isList 是否为列表类型
         * @param isMap 是否为映射类型
         */
        public FieldInfo(String name, Class type, boolean isList, boolean isMap) {
            this.name = name;
            this.type = type;
            this.isList = isList;
            this.isMap = isMap;
            // For container fields, type is the element or value type, so a List<SomeModel> gets
            // isModel true and its elements are parsed and written recursively.
            isModel = JsonModel.class.isAssignableFrom(type);
        }
    }

    // 存储当前类所有字段的键值映射，键为字段名，值为字段信息
    public final HashMap<String, FieldInfo> fieldInfos;

    /**
     * 构造函数，初始化类的字段信息
     * 使用缓存来存储已解析过的类字段信息以提高性能
     */
    public JsonModel() {
        Class clazz = this.getClass();
        // This raw HashMap is one static map shared by every subclass, keyed by fully qualified
        // class name.
        HashMap cache = ModelCache.cache;
        // 缓存中已有该类的字段信息时直接复用
        if (cache.containsKey(clazz.getName()) && cache.get(clazz.getName()) != null) {
            // All instances of one class share this same HashMap object, so it must never be
            // modified per instance.
            fieldInfos = (HashMap) cache.get(this.getClass().getName());
            return;
        }
        // If the scan below throws, this partly filled map stays on the instance but is not
        // cached, so the next instance of the class scans again.
        fieldInfos = new HashMap<>();
        try {
            for (Field field : this.getClass().getDeclaredFields()) {
                if (field.getAnnotation(JsonKey.class) != null) {
                    Class type = field.getType();
                    // A raw, unparameterized container field cannot be cast to ParameterizedType;
                    // the catch below then ends the scan, which leaves later fields out.
                    if (Iterable.class.isAssignableFrom(type)) {
                        // 列表类型记录元素类型
                        Class elementType = rawClass(((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0]);
                        // A List<Item> field is recorded as type Item with isList true; a
                        // List<List<String>> field is recorded as List, through rawClass.
                        fieldInfos.put(field.getName(), new FieldInfo(field.getName(), elementType, true, false));
                    } else if (Map.class.isAssignableFrom(type)) {
                        // 映射类型记录值类型
                        ParameterizedType genericType = (ParameterizedType) field.getGenericType();
                        Class keyType = rawClass(genericType.getActualTypeArguments()[0]);
                        Class valueType = rawClass(genericType.getActualTypeArguments()[1]);
                        // A Map<String, Address> field is recorded as Address with isMap true; on
                        // the JSON side its keys are always object names, which are strings.
                        fieldInfos.put(field.getName(), new FieldInfo(field.getName(), valueType, false, true));
                    } else {
                        // Plain fields keep their declared type, including primitives such as int.
                        fieldInfos.put(field.getName(), new FieldInfo(field.getName(), type, false, false));
                    }
                }
            }
            // Reached only when the whole scan succeeded.
            ModelCache.cache.put(this.getClass().getName(), fieldInfos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a type argument into a Class: String stays String, and List<Long> becomes List; a
     * wildcard or type variable is neither, so the cast throws and the constructor's catch handles
     * it.
     */
    private static Class rawClass(Type type) {
        if (type instanceof ParameterizedType)
            return (Class) ((ParameterizedType) type).getRawType();
        return (Class) type;
    }

    /**
     * 从 JSONObject 创建 JsonModel 实例
     * @param object 包含 JSON 数据的对象
     * @param clazz 要创建的 JsonModel 的类型
     * @return 解析后的 JsonModel 实例，输入为 null 时返回 null
     * @throws Exception 当解析过程中出现异常时抛出
     */
    public static JsonModel fromJson(JSONObject object, Class clazz) throws Exception {
        if (object == null)
            return null;
        // 通过反射获取以 JSONObject 为参数的构造函数并创建实例
        Constructor constructor = clazz.getConstructor(JSONObject.class);
        // getConstructor throws NoSuchMethodException when clazz has no public JSONObject
        // constructor, and an exception thrown inside that constructor arrives wrapped in
        // InvocationTargetException.
        return (JsonModel) constructor.newInstance(object);
    }

    /**
     * 从 JSONObject 填充当前对象的字段值
     * @param object 包含 JSON 数据的对象
     * @throws Exception 当解析过程中出现异常时抛出
     */
    public final void populateFrom(JSONObject object) throws Exception {
        // 检查输入对象是否为空
        if (object == null) {
            // Null input leaves every field untouched instead of throwing.
            Log.e("JsonModel", "Couldn't parse JSON object because of null input");
            return;
        }
        // 遍历当前类的所有声明字段
        for (Field field : this.getClass().getDeclaredFields()) {
            // FieldInfo.name equals the field name, so the field name is also the JSON key.
            String fieldName = field.getName();
            // 如果字段在预定义的字段信息中存在
            if (fieldInfos.containsKey(fieldName)) {
                // Needed because annotated fields are usually private.
                field.setAccessible(true);
                FieldInfo info = fieldInfos.get(fieldName);
                String name = info.name;
                Class type = info.type;
                boolean isModel = info.isModel;
                // An absent key leaves the field at its current value.
                if (object.has(name)) {
                    // 处理列表类型
                    if (info.isList) {
                        JSONArray array = null;
                        try {
                            // If the value is not an array, the exception is swallowed and the
                            // field keeps its value.
                            array = object.getJSONArray(name);
                        } catch (Exception ignored) {
                        }
                        if (array != null) {
                            // Always an ArrayList, so the declared type must accept one (List,
                            // Collection, Iterable or ArrayList); otherwise field.set below throws
                            // IllegalArgumentException.
                            ArrayList<Object> list = new ArrayList<>();
                            // 如果是 JsonModel 类型，递归解析每个元素
                            if (isModel) {
                                for (int i = 0; i < array.length(); i++) {
                                    // Each element must be a JSON object; anything else throws out
                                    // of populateFrom, since this call is not inside the try.
                                    list.add(fromJson(array.getJSONObject(i), type));
                                }
                            } else {
                                // 否则直接添加原始值
                                for (int i = 0; i < array.length(); i++) {
                                    // Elements keep whatever type org.json holds. The Number
                                    // conversion applied to single fields is not done here, and
                                    // erasure lets any element type into the list.
                                    list.add(array.get(i));
                                }
                            }
                            field.set(this, list);
                        }
                    }
                    // 处理映射类型
                    else if (info.isMap) {
                        JSONObject json = null;
                        try {
                            json = object.getJSONObject(name);
                        } catch (Exception ignored) {
                        }
                        if (json != null) {
                            // A LinkedHashMap keeps keys in the order json.keys() yields them; the
                            // declared field type must accept a LinkedHashMap.
                            Map<String, Object> map = new LinkedHashMap<>();
                            Iterator<String> iterator = json.keys();
                            // 如果是 JsonModel 类型，递归解析每个值
                            if (isModel) {
                                while (iterator.hasNext()) {
                                    String key = iterator.next();
                                    // Each value must be a JSON object, or getJSONObject throws
                                    // out of populateFrom.
                                    map.put(key, fromJson(json.getJSONObject(key), type));
                                }
                            } else {
                                // 否则直接添加原始值
                                while (iterator.hasNext()) {
                                    String key = iterator.next();
                                    // Values are stored unconverted; a JSON null arrives as
                                    // JSONObject.NULL.
                                    map.put(key, json.get(key));
                                }
                            }
                            field.set(this, map);
                        }
                    } 
                    // 处理单个值类型
                    else {
                        // For a model field, a value that is not an object, including null,
                        // throws. For a plain field, JSON null becomes Java null, and setting null
                        // into a primitive field throws IllegalArgumentException.
                        Object value = isModel ? fromJson(object.getJSONObject(name), type) : (object.isNull(name) ? null : object.get(name));
                        // 检查值是否为 Number 类型，如果是则按目标字段的包装类型转换
                        Class resultType = field.getType();
                        // Only boxed wrapper targets are converted. For example, 3.7 into an
                        // Integer field becomes 3 via intValue. A primitive target such as long is
                        // left to field.set, which widens an Integer but throws for a Double into
                        // an int field.
                        if (value instanceof Number) {
                            if (resultType == Integer.class)
                                value = ((Number) value).intValue();
                            else if (resultType == Long.class)
                                value = ((Number) value).longValue();
                            else if (resultType == Float.class)
                                value = ((Number) value).floatValue();
                            else if (resultType == Double.class)
                                value = ((Number) value).doubleValue();
                            else if (resultType == Short.class)
                                value = ((Number) value).shortValue();
                            else if (resultType == Byte.class)
                                value = ((Number) value).byteValue();
                        }
                        // A value of an unrelated type, such as a string into an Integer field,
                        // throws IllegalArgumentException.
                        field.set(this, value);
                    }
                }
            }
        }
    }

    /**
     * 将当前对象转换为 JSONObject
     * @return 表示当前对象的 JSONObject
     * @throws Exception 当转换过程中出现异常时抛出
     */
    public final JSONObject toJson() throws Exception {
        // 创建要返回的 JSONObject
        JSONObject object = new JSONObject();
        for (Field field : this.getClass().getDeclaredFields()) {
            String fieldName = field.getName();
            // 如果字段在预定义的字段信息中存在
            if (fieldInfos.containsKey(fieldName)){
                field.setAccessible(true);
                FieldInfo info = fieldInfos.get(fieldName);
                // 获取字段值
                Object value = field.get(this);
                // Null fields are left out of the output rather than written as JSON null, so a
                // round trip leaves them at their default value.
                if (value!=null){
                    boolean isList = info.isList;
                    boolean isModel = info.isModel;
                    String name = info.name;
                    // 如果字段是列表类型
                    if (isList) {
                        Iterable iterable = (Iterable) value;
                        JSONArray array = new JSONArray();
                        // 如果是 JsonModel 类型，递归转换每个元素并且添加到JSON数组中
                        if (isModel) {
                            for (Object object1 : iterable) {
                                // Every element must be a JsonModel; a null element throws
                                // NullPointerException.
                                array.put(((JsonModel) object1).toJson());
                            }
                        } else {
                            // 否则直接添加原始值
                            for (Object object1 : iterable) {
                                array.put(object1);
                            }
                        }
                        object.put(name, array);
                    }
                    // 如果字段是映射类型
                    else if (info.isMap) {
                        // The map's keys must be strings, or the String loop variable below throws
                        // ClassCastException.
                        Map<String, Object> map = (Map<String, Object>) value;
                        JSONObject json = new JSONObject();
                        // 如果是 JsonModel 类型，递归转换每个值
                        if (isModel) {
                            for (String key : map.keySet())
                                json.put(key, ((JsonModel) map.get(key)).toJson());
                        } else {
                            // 否则直接添加原始值
                            for (String key : map.keySet())
                                json.put(key, map.get(key));
                        }
                        object.put(name, json);
                    }
                    // 处理单个值类型
                    else {
                        object.put(name, isModel ? ((JsonModel) value).toJson() : value);
                        if (isModel) {
                            object.put(name, ((JsonModel) value).toJson());
                        } else {
                            object.put(name, value);
                        }
                    }
                }
            }
        }
        return object;
    }
}
