/*
 * Keeps YAML as nested LinkedHashMaps addressed by dotted paths: set creates missing sections,
 * save writes block-style YAML through SnakeYAML, and load replaces the whole tree. Unlike Bukkit,
 * get and the typed getters never fall back to addDefault values, which appear only once saved
 * with copyDefaults on.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** Stand-in for Bukkit's FileConfiguration: YAML whose dotted paths name nested sections. */
@SuppressWarnings("unchecked")
public class FileConfiguration {

	private Map<String, Object> root = new LinkedHashMap<String, Object>();
	private final Map<String, Object> defaults = new LinkedHashMap<String, Object>();
	private boolean copyDefaults;

	/** Stands in for FileConfigurationOptions as well. */
	public FileConfiguration options() {
		return this;
	}

	public FileConfiguration copyDefaults(boolean value) {
		this.copyDefaults = value;
		return this;
	}

	public void addDefault(String path, Object value) {
		this.defaults.put(path, value);
	}

	public Object get(String path) {
		Object node = this.root;
		for (String key : path.split("\\.")) {
			node = node instanceof Map ? ((Map<String, Object>) node).get(key) : null;
		}
		return node;
	}

	public void set(String path, Object value) {
		Map<String, Object> node = this.root;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(node.get(keys[i]) instanceof Map)) {
				node.put(keys[i], new LinkedHashMap<String, Object>());
			}
			node = (Map<String, Object>) node.get(keys[i]);
		}
		node.put(keys[keys.length - 1], value);
	}

	public String getString(String path) {
		return this.get(path) == null ? null : this.get(path).toString();
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(this.get(path));
	}

	public int getInt(String path) {
		return this.get(path) instanceof Number ? ((Number) this.get(path)).intValue() : 0;
	}

	public List<String> getStringList(String path) {
		return this.get(path) instanceof List
				? ((List<Object>) this.get(path)).stream().map(String::valueOf).collect(Collectors.toList())
				: new ArrayList<String>();
	}

	/** With copyDefaults, the defaults missing from the file are written too. */
	public void save(File file) throws IOException {
		for (String path : this.defaults.keySet()) {
			if (this.copyDefaults && this.get(path) == null) {
				this.set(path, this.defaults.get(path));
			}
		}
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), new Yaml(options).dump(this.root));
	}

	public void load(File file) throws IOException {
		Map<String, Object> map = new Yaml().load(Files.readString(file.toPath()));
		this.root = map != null ? map : new LinkedHashMap<String, Object>();
	}
}
