/*
 * Message holding a list of EventRecord, a list of ItemRecord, a bit field and a version. A
 * default instance is created and registered with BaseMessage when the class loads. Both lists
 * start as the shared empty ArrayMessageList and are swapped for mutable copies on the first write
 * through the static setters. dynamicMethod answers numbered requests with schema info, new
 * instances, a builder or the default instance.
 */
package app.measurement;

import java.util.List;

public final class RecordBatch extends BaseMessage<RecordBatch, RecordBatchBuilder> implements ReadableMessage {
    private static final RecordBatch DEFAULT_INSTANCE;
    private int bits;
    private MessageList<EventRecord> eventList = (MessageList<EventRecord>) (MessageList) ArrayMessageList.EMPTY;
    private MessageList<ItemRecord> itemList = (MessageList<ItemRecord>) (MessageList) ArrayMessageList.EMPTY;
    private boolean initialized;
    private boolean immutable;
    private int version;

    static {
        // Registering here puts the default in place before getDefaultInstance or any schema
        // request can return it.
        RecordBatch instance = new RecordBatch();
        DEFAULT_INSTANCE = instance;
        BaseMessage.registerDefaultInstance(RecordBatch.class, instance);
    }

    public static void setEvent(RecordBatch bundle, int i, EventRecord event) {
        // The shared empty list is read-only, so it is replaced by a mutable copy first.
        if (!bundle.eventList.isMutable()) {
            bundle.eventList = BaseMessage.mutableCopy(bundle.eventList);
        }
        // set replaces an existing position and does not append, so i must already be a valid
        // index in the list.
        bundle.eventList.set(i, event);
    }

    public static void setItem(RecordBatch bundle, int i, ItemRecord item) {
        // Same copy-on-write step as setEvent, so the shared empty list itself is never changed.
        if (!bundle.itemList.isMutable()) {
            bundle.itemList = BaseMessage.mutableCopy(bundle.itemList);
        }
        bundle.itemList.set(i, item);
    }

    @Override
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        // Request codes are 1-based: code 1 gives case 0 and returns 1 as a byte, code 3 returns
        // schema info, 4 a fresh RecordBatch, 5 a builder and 6 the default; code 2 and unknown
        // codes return null.
        switch (i - 1) {
            case 0 -> {
                return (byte) 1;
            }
            case 1 -> {
                return null;
            }
            case 2 -> {
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", EventRecord.class, "", ItemRecord.class, "", ""});
            }
            case 3 -> {
                return new RecordBatch();
            }
            case 4 -> {
                return new RecordBatchBuilder(null);
            }
            case 5 -> {
                return DEFAULT_INSTANCE;
            }
            default -> {
                return null;
            }
        }
    }

    public final int getItemCount() {
        return this.itemList.size();
    }

    public final int getEventCount() {
        return this.eventList.size();
    }

    public final ItemRecord getItem(int i) {
        return this.itemList.get(i);
    }

    public final EventRecord getEvent(int i) {
        return this.eventList.get(i);
    }

    public static RecordBatch getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final boolean hasField() {
        // Tests only the lowest bit of bits.
        return (this.bits & 1) != 0;
    }

    public final int getVersion() {
        return this.version;
    }

    public final List<ItemRecord> getItemList() {
        // Returns the stored list, not a copy; before any setter runs this is the shared empty
        // list.
        return this.itemList;
    }

    public final List<EventRecord> getEventList() {
        return this.eventList;
    }
}
