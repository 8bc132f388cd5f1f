package org.bukkit.command;

/** Stand-in for Bukkit's CommandSender: an op has every permission, anyone else none. */
public class CommandSender {

	private final String name;
	public boolean op;

	public CommandSender(String name, boolean op) {
		this.name = name;
		this.op = op;
	}

	public String getName() {
		return this.name;
	}

	public boolean hasPermission(String permission) {
		return this.op;
	}

	public void sendMessage(String message) {
		System.out.println("[to " + this.name + "] " + message);
	}
}
