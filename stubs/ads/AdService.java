/*
 * STAND-IN for the ad service. On a phone an outside service shows an ad and tells the game when
 * it has been watched; here show() prints the request and reports the ad as watched at once, so
 * the shop's "watch an ad for coins" offer can be used. Nothing is bought or paid.
 */
package ads;

import com.mg.smsgame.main.AdCallback;

public class AdService {
    public static void show(int zone, AdCallback listener) {
        System.out.println("ad service stand-in: ad for zone " + zone + " watched");
        listener.onAdComplete();
    }
}
