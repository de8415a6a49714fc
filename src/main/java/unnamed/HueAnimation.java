package unnamed;

import javax.microedition.lcdui.*;
import javax.microedition.rms.*;
import com.mg.smsgame.main.*;

// SKELETON: generated from shared/gaps/inventory.md; replace with real code
public class HueAnimation {
  public boolean looping;
  public  void setPlaying(boolean a0) {}
  public  void setFrameOrder(int[] a0) {}
  public  void setFrameRate(int a0) {}
  public  void tick() {}
  public boolean finished;
  public  void draw(Graphics a0, int a1, int a2) {}
  public boolean visible;
  public int posX;
  public  Rect[] getFrames() { return null; }
  public int[] frameOrder;
  public int frameIndex;
  public Image sheet;
  public int[][] offsets;
  public int posY;
  public  void setFrameIndexes(int[] a0) {}
  public  void setDelay(int a0) {}
  public  void setId(int a0) {}
  public  int saveState(int a0, byte[] a1) { return 0; }
  public  int loadState(int a0, byte[] a1) { return 0; }
  public int[] frameIndexes;
  public  void setVisible(boolean a0) {}
  public  int getColumnCount() { return 0; }
  public  int getRowCount() { return 0; }
  public  int getId() { return 0; }
  public  boolean isVisible() { return false; }
  public int sequenceLength;
  public  void update() {}
  public int direction;
  public  void setPos(int a0, int a1) {}
  public  boolean isActive() { return false; }
  public  int serialize(int a0, byte[] a1) { return 0; }
  public  int deserialize(int a0, byte[] a1) { return 0; }
  public  Image loadImage(String a0, int a1) { return null; }
  public  int getType() { return 0; }
  public  void setPowerUp(int a0) {}
  public  void setActive(boolean a0) {}
  public  int getCenterX() { return 0; }
  public  int getCenterY() { return 0; }
  public  int getRow() { return 0; }
  public  int getColumn() { return 0; }
  public  boolean isBomb() { return false; }
  public int power;
  public  void setSlot(int a0) {}
  public int healRate;
  public int frameTicks;
  public int frameCount;
  public int frameDelay;
  public  int getY() { return 0; }
  public  int getWidth() { return 0; }
  public  int getHeight() { return 0; }
  public  int getX() { return 0; }
  public  void setType(int a0) {}
  public int timer;
  public  String getResourceBytes() { return null; }
  protected  void loadOpl(String a0) {}
  public boolean active;
  public  Rect[] getRects() { return null; }
  public  void setDirection(int a0) {}
  public  int getDamage() { return 0; }
  public  int getDefense() { return 0; }
  public  int getAttack() { return 0; }
  public int attackSkill;
  public  boolean isInPlay() { return false; }
  public  int getIndex() { return 0; }
  public  void setPosition(int a0, int a1) {}
  public  void setEnabled(boolean a0) {}
  public  int getIconId() { return 0; }
  public  int getMp() { return 0; }
  public  String getIconIndex() { return null; }
  public  int getCharacterIndex() { return 0; }
  public  int getKind() { return 0; }
  public  int getGems() { return 0; }
  public boolean fullAimLine;
  public  void drawBanner(Graphics a0, int a1, int a2) {}
  public  void drawStatus(Graphics a0, int a1, int a2) {}
  public  void drawTimer(Graphics a0, int a1, int a2) {}
  public  void drawEffects(Graphics a0, int a1, int a2) {}
  public  void drawInfo(Graphics a0, int a1, int a2) {}
  public  void setLevel(int a0) {}
  public int speed;
  public  void setExperience(int a0) {}
  public  void setGold(int a0) {}
  public  boolean isSettled() { return false; }
  public  boolean isShield() { return false; }
  public  int getCoins() { return 0; }
  public  void setCoins(int a0) {}
  public  void heal(int a0) {}
  public boolean boosted;
  public  void setShield(boolean a0, int a1) {}
  public  void setHaste(boolean a0, int a1) {}
  public boolean autoRevive;
  public int step;
  public int duration;
  public int elapsed;
  public boolean running;
  public int stepCount;
  public  boolean isComplete() { return false; }
  public  boolean isFlashing() { return false; }
  public  int getTileSize() { return 0; }
  public  void setReward(int a0) {}
  public  int getTargetsLeft() { return 0; }
  public  int getLives() { return 0; }
  public int reward;
  public  void setStage(int a0) {}
  public  void setPhase(int a0) {}
  public int gridSize;
  public int manaCost;
  public Skill[] skills;
  public  void setCursor(int a0) {}
  public boolean needsRefill;
  public  int getMaxMana() { return 0; }
  public  void clearTurn() {}
  public HueAnimation(String a0) {}
  public  void setX(int a0) {}
  public  void setY(int a0) {}
  public  void drawOverlay(Graphics a0, int a1, int a2) {}
  public  void addMana(int a0) {}
  public  void setGems(int a0) {}
  public  boolean overlaps(int a0, int a1) { return false; }
  public  void castSkill(int a0, int a1, int a2) {}
  public  void castSkillOnTarget(int a0, int a1, int a2) {}
  public  void setDamage(int a0) {}
  public  void addCharge(int a0) {}
  public  void setTimer(int a0) {}
  public  void queueAttack(int[] a0) {}
  public  int getHealth() { return 0; }
  public int maxHealth;
  public  void setHealth(int a0) {}
  public  boolean moveTowards(int a0, int a1, int a2, int a3) { return false; }
}
