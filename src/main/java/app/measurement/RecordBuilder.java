/*
 * Builder for Record messages whose getters read straight from its current instance. Each setter
 * first checks isBuilt and, when it is set, calls copyInstance and clears it, then applies the
 * change through a static Record helper. The copy therefore happens once after a build, and later
 * setters change that same copy.
 */
package app.measurement;

import java.util.Collections;
import java.util.List;

public final class RecordBuilder extends MessageBuilder<Record, RecordBuilder> {
    public RecordBuilder() {
        super(Record.getDefaultInstance());
    }

    public final int getCount() {
        return this.instance.getCount();
    }

    public final long getMinTime() {
        return this.instance.getMinTime();
    }

    public final long getMaxTime() {
        return this.instance.getMaxTime();
    }

    public final RecordBuilder addValue(RecordValueBuilder write) {
        // Clearing isBuilt here lets later setters skip the copy until isBuilt is set again.
        if (isBuilt) {
            copyInstance();
            isBuilt = false;
        }
        // The RecordValue produced by build() on the argument is what gets stored, not the builder
        // itself.
        Record.addValue(this.instance, write.build());
        return this;
    }

    public final RecordBuilder setIndex(int i) {
        if (isBuilt) {
            copyInstance();
            isBuilt = false;
        }
        Record.setIndex(this.instance, i);
        return this;
    }

    public final RecordBuilder setName(String name) {
        if (isBuilt) {
            copyInstance();
            isBuilt = false;
        }
        Record.setName(this.instance, name);
        return this;
    }

    public final RecordBuilder setValueAt(int i, RecordValue value) {
        if (isBuilt) {
            copyInstance();
            isBuilt = false;
        }
        // Replaces the value at position i rather than inserting it, so i must already exist.
        Record.setValue(this.instance, i, value);
        return this;
    }

    public final RecordValue getValueAt(int i) {
        return this.instance.getValue(i);
    }

    public final String getName() {
        return this.instance.getName();
    }

    public final List<RecordValue> getValueList() {
        // Read-only view of the current instance's list; values change only through addValue and
        // setValueAt.
        return Collections.unmodifiableList(((Record) this.instance).getValueList());
    }

    public RecordBuilder(internal.BuilderToken token) {
        super(Record.getDefaultInstance());
    }
}
