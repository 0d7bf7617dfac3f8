/*
 * Reads typed values out of an Android Bundle by dispatching on a reified type parameter.
 * Primitives and primitive arrays use the matching Bundle getter. List, Array<Any> and ArrayList
 * go through getSerializable, Size and SizeF use their own getters, and any Parcelable type goes
 * through getParcelable. Each reader picks between the class-taking and the older untyped
 * getSerializable/getParcelable overloads by isTiramisuOrGreater. The result is narrowed with a
 * safe cast to T and then replaced by a default or left null, depending on the variant; the lazy
 * variants wrap the same dispatch in lazy, so the Bundle is read once, on first access.
 */
package com.bravatec.android.lib.android.extensions

import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.util.Size
import android.util.SizeF
import java.io.Serializable

/**
 * Returns the argument with type [T] or [defaultValue].
 * */
inline fun <reified T> Bundle.getArgument(key: String, defaultValue: T): T {
    // Primitive getters fall back to defaultValue, so a missing primitive key yields
    // defaultValue. A null result from the other getters also falls through to defaultValue.
    return when (T::class) {
        Boolean::class -> this.getBoolean(key, defaultValue as? Boolean ?: false)
        Byte::class -> this.getByte(key, defaultValue as? Byte ?: 0)
        Char::class -> this.getChar(key, defaultValue as? Char ?: Char.MIN_VALUE)
        Double::class -> this.getDouble(key, defaultValue as? Double ?: 0.0)
        Float::class -> this.getFloat(key, defaultValue as? Float ?: 0f)
        // Worked case: with T = Int and defaultValue 5, a key holding a String also yields 5,
        // because Bundle's primitive getters return the supplied default on a type mismatch as
        // well as on a missing key.
        Int::class -> this.getInt(key, defaultValue as? Int ?: 0)
        Long::class -> this.getLong(key, defaultValue as? Long ?: 0L)
        Short::class -> this.getShort(key, defaultValue as? Short ?: 0)
        String::class -> this.getString(key)
        Bundle::class -> this.getBundle(key)
        BooleanArray::class -> this.getBooleanArray(key)
        ByteArray::class -> this.getByteArray(key)
        CharArray::class -> this.getCharArray(key)
        DoubleArray::class -> this.getDoubleArray(key)
        FloatArray::class -> this.getFloatArray(key)
        IntArray::class -> this.getIntArray(key)
        LongArray::class -> this.getLongArray(key)
        ShortArray::class -> this.getShortArray(key)
        // when compares KClass values by equality, so this branch is taken only when T's class is
        // exactly one of these three; the value is read as Serializable and left for the closing
        // cast to check.
        List::class,
        Array<Any>::class,
        ArrayList::class -> {
            if (isTiramisuOrGreater)
                // Serializable::class.java is passed instead of T's class so one call serves all
                // three types; element types are erased and never checked.
                this.getSerializable(key, Serializable::class.java)
            else
                this.getSerializable(key)
        }
        Size::class -> this.getSize(key)
        SizeF::class -> this.getSizeF(key)
        else -> {
            // Because matching is by exact class, every concrete Parcelable type lands here;
            // isAssignableFrom accepts T when it is Parcelable or implements it.
            if (Parcelable::class.java.isAssignableFrom(T::class.java)) {
                if (isTiramisuOrGreater) {
                    // Read as plain Parcelable; a stored value of another Parcelable class fails
                    // the closing as? T and becomes defaultValue.
                    this.getParcelable(key, Parcelable::class.java)
                } else {
                    this.getParcelable(key)
                }
            } else {
                // Types outside the table are logged under the tag lazyArgument, which all four
                // readers share, and the null then becomes defaultValue.
                Log.e("lazyArgument", "Argument of type ${T::class.simpleName} not accepted.")
                null
            }
        }
    } as? T ?: defaultValue
}

/**
 * Returns the argument with type [T] or [defaultValue].
 * */
inline fun <reified T> Bundle.getArgumentOrNull(key: String, defaultValue: T? = null): T? {
    // Unlike getArgument, the default is applied inside each branch before the cast, so the final
    // as? T can still give null: a key holding a Parcelable of another class reaches the cast
    // non-null, fails it and returns null, not defaultValue.
    return when (T::class) {
        // For primitive T the result is never null: a missing key gives defaultValue, or false
        // when defaultValue is null.
        Boolean::class -> this.getBoolean(key, defaultValue as? Boolean ?: false)
        Byte::class -> this.getByte(key, defaultValue as? Byte ?: 0)
        Char::class -> this.getChar(key, defaultValue as? Char ?: Char.MIN_VALUE)
        Double::class -> this.getDouble(key, defaultValue as? Double ?: 0.0)
        Float::class -> this.getFloat(key, defaultValue as? Float ?: 0f)
        // Example: getArgumentOrNull<Int>("count") with no such key returns 0, not null, because
        // the null defaultValue falls back to 0.
        Int::class -> this.getInt(key, defaultValue as? Int ?: 0)
        Long::class -> this.getLong(key, defaultValue as? Long ?: 0L)
        Short::class -> this.getShort(key, defaultValue as? Short ?: 0)
        // getString gives null both for a missing key and for a non-String value, so either case
        // yields defaultValue.
        String::class -> this.getString(key) ?: defaultValue
        Bundle::class -> this.getBundle(key) ?: defaultValue
        BooleanArray::class -> this.getBooleanArray(key) ?: defaultValue
        ByteArray::class -> this.getByteArray(key) ?: defaultValue
        CharArray::class -> this.getCharArray(key) ?: defaultValue
        DoubleArray::class -> this.getDoubleArray(key) ?: defaultValue
        FloatArray::class -> this.getFloatArray(key) ?: defaultValue
        IntArray::class -> this.getIntArray(key) ?: defaultValue
        LongArray::class -> this.getLongArray(key) ?: defaultValue
        ShortArray::class -> this.getShortArray(key) ?: defaultValue
        List::class,
        Array<Any>::class,
        ArrayList::class -> {
            (if (isTiramisuOrGreater)
                this.getSerializable(key, Serializable::class.java)
            else
                this.getSerializable(key)) ?: defaultValue
        }
        Size::class -> this.getSize(key) ?: defaultValue
        SizeF::class -> this.getSizeF(key) ?: defaultValue
        else -> {
            if (Parcelable::class.java.isAssignableFrom(T::class.java)) {
                (if (isTiramisuOrGreater) {
                    this.getParcelable(key, Parcelable::class.java)
                } else {
                    this.getParcelable(key)
                }) ?: defaultValue
            } else {
                // Unsupported types return null even when a defaultValue was supplied.
                Log.e("lazyArgument", "Argument of type ${T::class.simpleName} not accepted.")
                null
            }
        }
    } as? T
}

/**
 * Returns the argument with type [T], or [defaultValue].
 * */
@Suppress("UNCHECKED_CAST")
inline fun <reified T : Parcelable> Bundle.getParcelableCompat(key: String, defaultValue: T? = null): T? =
    if (isTiramisuOrGreater) {
        // The class-taking overload receives T's own class, so only a value of that type is
        // requested.
        getParcelable(key, T::class.java) ?: defaultValue
    } else {
        // as T? is checked against the reified T, so a stored value of another class throws
        // ClassCastException here rather than giving defaultValue.
        getParcelable<Parcelable>(key) as T? ?: defaultValue
    }

/**
 * Returns the argument with type [T], or [defaultValue].
 * */
@Suppress("UNCHECKED_CAST")
inline fun <reified T : Serializable> Bundle.getSerializableCompat(key: String, defaultValue: T? = null): T? =
    if (isTiramisuOrGreater) {
        // Same split as getParcelableCompat: the typed overload gets T's class, while the older
        // path relies on the checked cast to T.
        getSerializable(key, T::class.java) ?: defaultValue
    } else {
        getSerializable(key) as T? ?: defaultValue
    }

/**
 * Returns the lazy argument with type [T] or [defaultValue].
 * */
@Suppress("UNCHECKED_CAST")
inline fun <reified T> Bundle.lazyArgument(key: String, defaultValue: T): Lazy<T> {
    // Nothing is read until value is first accessed; the result, including any fallback to
    // defaultValue, is then cached, so later changes to the Bundle are not seen. The default lazy
    // is synchronized, so concurrent first reads run the block once.
    return lazy {
        // The branches mirror getArgument one for one, so a change to the supported types has to
        // be repeated in all four readers.
        when (T::class) {
            // Same primitive fallbacks as getArgument, so a missing Int key gives
            // defaultValue.
            Boolean::class -> this.getBoolean(key, defaultValue as? Boolean ?: false)
            Byte::class -> this.getByte(key, defaultValue as? Byte ?: 0)
            Char::class -> this.getChar(key, defaultValue as? Char ?: Char.MIN_VALUE)
            Double::class -> this.getDouble(key, defaultValue as? Double ?: 0.0)
            Float::class -> this.getFloat(key, defaultValue as? Float ?: 0f)
            Int::class -> this.getInt(key, defaultValue as? Int ?: 0)
            Long::class -> this.getLong(key, defaultValue as? Long ?: 0L)
            Short::class -> this.getShort(key, defaultValue as? Short ?: 0)
            String::class -> this.getString(key)
            Bundle::class -> this.getBundle(key)
            BooleanArray::class -> this.getBooleanArray(key)
            ByteArray::class -> this.getByteArray(key)
            CharArray::class -> this.getCharArray(key)
            DoubleArray::class -> this.getDoubleArray(key)
            FloatArray::class -> this.getFloatArray(key)
            IntArray::class -> this.getIntArray(key)
            LongArray::class -> this.getLongArray(key)
            ShortArray::class -> this.getShortArray(key)
            List::class,
            Array<Any>::class,
            ArrayList::class -> {
                if (isTiramisuOrGreater) {
                    this.getSerializable(key, Serializable::class.java)
                } else {
                    this.getSerializable(key)
                }
            }
            Size::class -> this.getSize(key)
            SizeF::class -> this.getSizeF(key)
            else -> {
                if (Parcelable::class.java.isAssignableFrom(T::class.java)) {
                    if (isTiramisuOrGreater) {
                        this.getParcelable(key, Parcelable::class.java)
                    } else {
                        this.getParcelable(key)
                    }
                } else {
                    // Because the result is cached, an unsupported type is logged only on the
                    // first access and every later read returns defaultValue.
                    Log.e("lazyArgument", "Argument of type ${T::class.simpleName} not accepted.")
                    null
                }
            }
        } as? T ?: defaultValue
    }
}

/**
 * Returns the lazy argument with type [T] or `null`.
 * */
inline fun <reified T> Bundle.lazyArgumentOrNull(key: String): Lazy<T?> {
    // No default is passed in, so primitive keys use fixed fallbacks and the result can be null
    // only for reference types.
    return lazy {
        when (T::class) {
            Boolean::class -> this.getBoolean(key, false)
            Byte::class -> this.getByte(key, 0)
            Char::class -> this.getChar(key, Char.MIN_VALUE)
            Double::class -> this.getDouble(key, 0.0)
            Float::class -> this.getFloat(key, 0f)
            // A missing Int key gives 0 here, so an absent key and a stored zero look the same to
            // the caller.
            Int::class -> this.getInt(key, 0)
            Long::class -> this.getLong(key, 0L)
            Short::class -> this.getShort(key, 0)
            String::class -> this.getString(key)
            Bundle::class -> this.getBundle(key)
            BooleanArray::class -> this.getBooleanArray(key)
            ByteArray::class -> this.getByteArray(key)
            CharArray::class -> this.getCharArray(key)
            DoubleArray::class -> this.getDoubleArray(key)
            FloatArray::class -> this.getFloatArray(key)
            IntArray::class -> this.getIntArray(key)
            LongArray::class -> this.getLongArray(key)
            ShortArray::class -> this.getShortArray(key)
            List::class,
            Array<Any>::class,
            ArrayList::class -> {
                if (isTiramisuOrGreater) {
                    this.getSerializable(key, Serializable::class.java)
                } else {
                    this.getSerializable(key)
                }
            }
            Size::class -> this.getSize(key)
            SizeF::class -> this.getSizeF(key)
            else -> {
                if (Parcelable::class.java.isAssignableFrom(T::class.java)) {
                    if (isTiramisuOrGreater) {
                        this.getParcelable(key, Parcelable::class.java)
                    } else {
                        this.getParcelable(key)
                    }
                } else {
                    Log.e("lazyArgument", "Argument of type ${T::class.simpleName} not accepted.")
                    null
                }
            }
        } as? T
    }
}
