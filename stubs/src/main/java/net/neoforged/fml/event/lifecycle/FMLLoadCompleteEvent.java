// Stand-in for NeoForge's load complete event, posted on the mod bus by the stand-in client.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

public class FMLLoadCompleteEvent extends Event {
}
