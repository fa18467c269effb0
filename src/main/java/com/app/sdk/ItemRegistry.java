package com.app.sdk;

import java.util.List;

public interface ItemRegistry {
    /** Adds a group of items to the registry */
    void addGroup(final ItemGroup itemGroup);

    /** Adds an item to the registry under the given key */
    boolean addItemTo(RegistryItem item, Object key);

    /** Returns the currently registered registry items */
    List<RegistryItem> getItems();

    /** Returns true if the item is present in the registry */
    boolean containsItem(RegistryItem item);

    /** Removes the registration item from the registry */
    void removeItem(RegistryItem item);

    /** Current count of the registration items in the registry */
    int getCount();

    /** Returns the registered groups of items */
    List<ItemGroup> getGroups();

    /** Clear the registry of all registered items */
    void clear();
}
