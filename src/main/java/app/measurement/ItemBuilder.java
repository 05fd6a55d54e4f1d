/*
 * Builder for ItemRecord messages; both constructors seed it with ItemRecord's default instance.
 */
package app.measurement;

public final class ItemBuilder extends MessageBuilder<ItemRecord, ItemBuilder> {
    public ItemBuilder() {
        super(ItemRecord.getDefaultInstance());
    }

    public ItemBuilder(util.SupplierUtil marker) {
        super(ItemRecord.getDefaultInstance());
    }
}
