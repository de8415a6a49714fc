/*
 * Static game text and shop data for other code: labels and prompts as plain strings, plus
 * parallel arrays for items, characters, credits and tutorial pages, where matching indices
 * describe the same thing. The labels are public and not final, so they can be replaced at
 * runtime, and the elements of the final arrays can still be changed.
 */
package unnamed;

public class TextResources extends HelpTexts {
    /**
     * Four names, kept as a separate list from the six itemDescriptions.
     */
    public static final String[] itemNames = {
            "Gold Pearl",
            "Diamond",
            "Carbuncle",
            "Crystal Violet"};

    /**
     * Each row starts with a heading followed by one or two lines, so rows are two or three
     * entries long; one row's second entry is empty.
     */
    public static final String[][] creditLines = {
            {"Dragon Publication v1.0", "2013 Sample Studio,"},
            {"Information and Support", ""},
            {"Scripts and sounds", "Alex Carter"},
            {"Programming", "Sam Rivers"},
            {"Graphic", "Jordan Blake", "Casey Morgan"},
            {"Testing", "Taylor Reed", "Riley Brooks"}};

    public static String saveAndExitLabel = "Save and Exit";

    public static String openSoundLabel = "Open Sound";

    public static String soundOffLabel = "Sound Off";

    public static String shopLabel = "Shop";

    public static String supportLabel = "Support";

    public static String chooseLabel = "Choose";

    public static String thereLabel = "There";

    public static String notLabel = "Not";

    public static String buyLabel = "Buy";

    public static String useLabel = "Use";

    public static String nextLabel = "Next";

    public static String backLabel = "Back";

    public static String excellentWayLabel = "Excellent way";

    public static String menuLabel = "Menu";

    public static String figureLabel = "Figure";

    public static String guideLabel = "Guide";

    public static String newGamePrompt = "You don't want a new game?";

    public static String exitGamePrompt = "You really don't want to exit\nthe game?";

    public static String exitMenuPrompt = "Are you sure you want to exit\nthe menu?";

    public static String quitGuidePrompt = "Are you sure you want to quit\nplaying guide?";

    /**
     * Six entries, in the same order as itemPrices; each text states a price of 30 and a count
     * after the slash, which the first six entries of itemCounts repeat: 3, 3, 2, 2, 2, 3.
     */
    public static String[] itemDescriptions = {
            "Name: Rating blood. Price: 30/3\nBinh. Used for: Recovery 50%\ninstant energy.",
            "Name: Rating drugs. Price: 30/3\nBinh. Used for: Recovery 100%\ninstant energy.",
            "Name: Rating Ginseng. Price:\n30/2 Binh. Used to: Increase\nvolume of blood per double\nper game.",
            "Name: Weapons. Price: 30/2 Cai.\nUsed to: Increase your power\nhitting double figures in 120s.",
            "Name: Armor Price: 30/2\nAustria. Used for: Defense\nincreases to double in the 120s.",
            "Name: Pipe Group Status: 30/3\nCai\nUsed for: Directions in play\n"};

    /**
     * Every price is 30, matching the 30 written in each description.
     */
    public static int[] itemPrices = {30, 30, 30, 30, 30, 30};

    /**
     * Holds seven counts against six descriptions and six prices, so index 6 exists only in this
     * array.
     */
    public static int[] itemCounts = {3, 3, 2, 2, 2, 3, 3};

    public static String luckyRoundMessage = "You have the opportunity to\nparticipate in 'Lucky Go Round'";

    public static String notEnoughDiamondsMessage = "You are not enough diamonds\nto buy. You don't want to buy\ndiamonds?";

    public static String notAllowedMessage = "You are not allowed to go to\nthis place";

    public static String runSuccessMessage = "You have successfully run>..<";

    public static String runFailMessage = "You do not run successfully,\nyou must fight.";

    /**
     * Three entries, indexed the same way as characterNames, the same count as the ids getSkillIds
     * accepts.
     */
    public static String[] characterDescriptions = {
            "A brave knight, possessing many\nskills attack and destroy\npowerful.",
            "Sorceress beautiful, talented\nand most prominent holistic\nhealing is allowed.",
            "Female gunners sexy,\naristocratic background, be able\nto shoot arrows immediate hit."};

    public static String[] characterNames = {"Eric", "Bella", "Rose"};

    public static String tutorialPrompt = "You do not want to play the\ntutorial?";

    /**
     * Eight pages; the last one has the same text as tutorialPrompt, but assigning a new value to
     * tutorialPrompt at runtime leaves this entry as it was.
     */
    public static String[] tutorialTexts = {
            "Press the center key (or 5) to\nshoot, press the left (or 4), Right\n(or 6) to select the shot.",
            "3 or more gems of the same\ntype to perform the attack.",
            "Each time the board fell down,\nmonsters will attack.",
            "When the tube is full green\nenergy, can press * to use\nspecial moves.",
            "Please press *, or click the\naverage energy left to use\nspecial moves.",
            "If the pieces over the bottom\nedge of the board or frame\nMonsters Attack of energy, you\nwill be a loser.",
            "You press * to use special\nmoves.",
            "You do not want to play the\ntutorial?"};

    /**
     * Blank lines between paragraphs come from doubled newline characters; the other line breaks
     * are single newlines placed by hand, as in every multi-line string here.
     */
    public static String storyIntro = "Thousands of years ago, the\nwar happened between the\ndark and it is dark era...\n\nAt that\ntime, the person chosen to\nappear with the sacred power\nof the dragon publications. The\nhero has to defeat the dark\nlord, bring light to mankind.\n\nAnd 1000 years later, disaster\nstruck again...";

    public static String ginsengUsageMessage = "In a battle you only used up 1\nbottle of ginseng.";

    public static String binocularsUsageMessage = "In a battle you only use a\nmaximum of 1 binoculars.";

    public static String mapControlsHint = "Press 2,4,6,8 or arrow keys to\nmove to the location on the\nmap.";
}
