// Stand-in for the host: Forge 47.
package net.minecraftforge.client.event;

import java.util.Map;

import net.minecraft.client.color.item.ItemColor;
import net.minecraftforge.eventbus.api.Event;

public class RegisterColorHandlersEvent extends Event {
    public static class Item extends RegisterColorHandlersEvent {
        private final Map<net.minecraft.world.item.Item, ItemColor> colors;

        public Item(Map<net.minecraft.world.item.Item, ItemColor> colors) {
            this.colors = colors;
        }

        public void register(ItemColor color, net.minecraft.world.item.Item... items) {
            for (net.minecraft.world.item.Item item : items) colors.put(item, color);
        }
    }
}
