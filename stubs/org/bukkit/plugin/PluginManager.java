/*
 * Unlike Bukkit, installed plug-ins always count as enabled, and callEvent ignores handler
 * priority and which plug-in registered each listener.
 */
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for Bukkit's PluginManager: the installed plug-ins, all enabled, and the listeners. */
public class PluginManager {

	private final Map<String, JavaPlugin> plugins;
	private final List<Listener> listeners = new ArrayList<Listener>();

	public PluginManager(Map<String, JavaPlugin> plugins) {
		this.plugins = plugins;
	}

	public JavaPlugin getPlugin(String name) {
		return this.plugins.get(name);
	}

	public boolean isPluginEnabled(String name) {
		return this.plugins.containsKey(name);
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		this.listeners.add(listener);
	}

	/** Hands the event to each @EventHandler method that takes its type. */
	public void callEvent(Object event) throws ReflectiveOperationException {
		for (Listener listener : this.listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(listener, event);
				}
			}
		}
	}
}
