/*
 * A menu background that only draws the main menu's title image at the menu's title position; its
 * update step does nothing.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

class MenuLogoPainter extends BackgroundBase
{
  final MainMenu menu;

  MenuLogoPainter(MainMenu menu) {
    this.menu = menu;
  }

  public void onUpdate()
  {
  }

  public void paint(Graphics g)
  {
    g.drawImage(MainMenu.titleImageOf(menu), MainMenu.titleXOf(menu), MainMenu.titleYOf(menu), 20);
  }
}
