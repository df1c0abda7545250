/*
 * Success listener that parses the raw body into its type argument.
 */
package net.melsatia;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.ParameterizedType;

/**
 * 自动解析Json
 */

public abstract class TypedCallback<T> implements SuccessListener<T> {

    /**
     * Reads T from the runtime class's generic superclass, so it works only for a direct subclass
     * with a concrete argument, such as new TypedCallback<User>(){}. TypedCallback<String> gets
     * the body unchanged, and other types are parsed by fastjson.
     */
    public T parseResult(String body) {
        //返回超类的泛型类型
        final ParameterizedType parameterizedType = (ParameterizedType) this.getClass().getGenericSuperclass();
        //获取泛型类型中的实际类型参数，该方法获取数组第一个，及当前第一个泛型T的类型
        final Class<T> type = (Class<T>) parameterizedType.getActualTypeArguments()[0];
        if (type == String.class) {
            return (T) body;
        } else {
            //解析结果
            return JSON.parseObject(body, type);
        }
    }
}
