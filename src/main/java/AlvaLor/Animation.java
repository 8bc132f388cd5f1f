/*
 * Plays a claim's effects by walking the animation names enabled in Main's settings, where only
 * "Firework" has an effect. It spawns one firework at the present with a single-colour effect. The
 * colour is random (each channel nextInt(256), so 0 to 255, the range Color accepts) or the
 * configured one, as Main says at each call.
 */
package AlvaLor;

import java.util.Random;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.entity.Firework;
import org.bukkit.inventory.meta.FireworkMeta;

/**
 * Plays the animations enabled under PresentFoundAnimation at a claimed present.
 */
public class Animation {

	private static Random random = new Random();

	public static void play(PresentLocation presentLocation) {
		for (String animation : Main.getInstance().getEnabledAnimations()) {
			if (animation.equals("Firework")) {
				Color color = Main.getInstance().isFireworkRandom()
						? Color.fromRGB(random.nextInt(256), random.nextInt(256), random.nextInt(256))
						: Main.getInstance().getFireworkColor();
				Firework firework = presentLocation.getWorld().spawn(presentLocation, Firework.class);
				FireworkMeta meta = firework.getFireworkMeta();
				meta.addEffect(FireworkEffect.builder().withColor(color).build());
				firework.setFireworkMeta(meta);
			}
		}
	}
}
