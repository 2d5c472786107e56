// Stand-in for DBFlow 5's Select: SELECT * from one table.
package com.dbflow5.query;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

public class Select {

    public <T> From<T> from(Class<T> table) {
        return new From<>(table);
    }

    public <T> From<T> from(KClass<T> table) {
        return new From<>(JvmClassMappingKt.getJavaClass(table));
    }
}
