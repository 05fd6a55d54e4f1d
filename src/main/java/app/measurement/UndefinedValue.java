/*
 * Script value for undefined: it converts to NaN, false and the string "undefined", has no
 * functions, and any two UndefinedValue objects compare equal.
 */
package app.measurement;

import java.util.Iterator;
import java.util.List;

public final class UndefinedValue implements ScriptValue {
    @Override
    public final ScriptValue copy() {
        // Hands back the UNDEFINED constant instead of a new object.
        return UNDEFINED;
    }

    @Override
    public final ScriptValue call(String functionName, script.ExecutionScope scope, List<ScriptValue> list) {
        // Every name fails; for example, call("push", ...) throws an IllegalStateException whose
        // message names push.
        throw new IllegalStateException(String.format("Undefined has no function %s", new Object[]{functionName}));
    }

    @Override
    public final Iterator<ScriptValue> keyIterator() {
        // Returns null rather than an empty iterator, so callers must check for null before
        // iterating.
        return null;
    }

    @Override
    public final Double toNumber() {
        return Double.NaN;
    }

    @Override
    public final Boolean toBoolean() {
        return Boolean.FALSE;
    }

    @Override
    public final String asString() {
        return "undefined";
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof UndefinedValue) || obj == this;
    }
}
