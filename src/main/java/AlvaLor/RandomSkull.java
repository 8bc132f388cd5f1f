package AlvaLor;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Random;

/**
 * Picks the skin of a placed present.
 */
public class RandomSkull {

	// Placeholder addresses: the present skins themselves are not part of this project.
	private static String[] skins = { "https://skins.example.invalid/present/red",
			"https://skins.example.invalid/present/green", "https://skins.example.invalid/present/blue" };
	private static Random random = new Random();

	/**
	 * A head's "textures" property value: Base64 of the JSON that points at the skin.
	 */
	public static String getTexture() {
		String json = "{\"textures\":{\"SKIN\":{\"url\":\"" + skins[random.nextInt(skins.length)] + "\"}}}";
		return Base64.getEncoder().encodeToString(json.getBytes(StandardCharsets.UTF_8));
	}
}
