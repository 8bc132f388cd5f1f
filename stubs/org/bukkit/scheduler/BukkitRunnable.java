package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for Bukkit's BukkitRunnable: a task that the host's ticks run. */
public abstract class BukkitRunnable implements Runnable {

	public long nextTick;
	public long period;

	public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
		this.nextTick = Bukkit.tick + delay;
		this.period = period;
		Bukkit.tasks.add(this);
	}

	public void cancel() {
		Bukkit.tasks.remove(this);
	}
}
