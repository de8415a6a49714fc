/*
 * When an ad finishes, plays the coin sound, adds the shop's coinsPerAd to its coins and sets
 * dialogOpen.
 */
package unnamed;

import com.mg.smsgame.main.AdCallback;

class AdRewardCallback extends AdCallback
{
  final ItemShop owner;

  AdRewardCallback(ItemShop owner)
  {
    this.owner = owner;
  }
  public void onAdComplete() {
    SceneSounds.playCoinSound();
    owner.coins += owner.coinsPerAd;
    owner.dialogOpen = true;
  }
}
