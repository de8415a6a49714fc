/*
 * Holds the scripted stage sequence: loadStage maps each stage id from 1 to 37 to a freshly built
 * entry made of tagged text lines, and stageIds lists those same ids in order. Each entry gets the
 * stage id, a second number, an optional array of lines, one command line, and, for the
 * six-argument kind, a second optional array. Lines carry a numeric tag: 1 for text opening with a
 * short code such as p99 or m97 on its own line, 2 for a GO, GOTO or FIGHT command, 3 for a lone
 * number, and 4 for a keyword with a value such as UNLOCK or HP. The UNLOCK values are exactly the
 * nine ids in keyNodeIds, each given by one stage.
 */
package unnamed;

public class StageTable {
    /**
     * Holds ids 1 to 37 in order, the same ids loadStage has cases for, so stageIds[i] is i + 1;
     * the array is public and not final, so any code can replace it or change its elements.
     */
    public static int[] stageIds = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10,
            11, 12, 13, 14, 15, 16, 17, 18, 19, 20,
            21, 22, 23, 24, 25, 26, 27, 28, 29, 30,
            31, 32, 33, 34, 35, 36, 37};

    /**
     * Map node ids that open only once a stage's UNLOCK line gives them their key.
     */
    public static final int[] keyNodeIds = {3, 4, 6, 8, 13, 14, 17, 21, 22};

    /**
     * Builds a new entry on each call; ids outside 1 to 37 fall through the switch and return
     * null. Every GO or GOTO command matches the second argument of the stage after it: stage 1
     * ends with GO 2 and stage 2 passes 2, stage 14 ends with GOTO 1 and stage 15 passes 1.
     */
    public static ItemEntry loadStage(int stageId) {
        // Starts as null, so the return after the switch gives null when no case matches.
        ItemEntry entry = null;
        switch (stageId) {
            case 1:
                // The five-argument kind takes the id, a number, one line array, a tag-2 command
                // and a null last argument; here the command is GO 2.
                entry = new LevelItemEntry(stageId, 1, new TaggedString[]{new TaggedString(1, "m98  \n@ This is the task of fighting your\nfirst experiment."), new TaggedString(1, "m98  \nCome forests down south and a\nsincere guy.")}, new TaggedString(2, "GO\n2"), null);
                break;
            case 2:
                // The six-argument kind adds a second line array after the command; here the first
                // array is null and the second holds only tag-4 lines, UNLOCK 3 giving node 3 of
                // keyNodeIds its key.
                entry = new ExtendedItemEntry(stageId, 2, null, new TaggedString(2, "FIGHT\n1"), new TaggedString[]{new TaggedString(4, "BLOOD\n2"), new TaggedString(4, "UNLOCK\n3")}, null);
                break;
            case 3:
                entry = new LevelItemEntry(stageId, 1, new TaggedString[]{new TaggedString(1, "m98  \nThere is smoke in the village of\nMora. Come to see how to get\nthere?!")}, new TaggedString(2, "GO\n3"), null);
                break;
            case 4:
                // Stage 4 carries two tag-4 keywords, ATACK_SHOP and DM, that no other stage uses.
                entry = new ExtendedItemEntry(stageId, 3, new TaggedString[]{new TaggedString(1, "p99\nFlood ogre, stop arms!"), new TaggedString(1, "m96\nHelp us....with...."), new TaggedString(1, "m05\nWould like to dying Chung with Han you Cu it again this!"), new TaggedString(1, "p99\nI will destroy you.")}, new TaggedString(2, "FIGHT\n2"), new TaggedString[]{new TaggedString(4, "ATACK_SHOP\n1"), new TaggedString(4, "DM\n5")}, null);
                break;
            case 5:
                // The UNLOCK line sits in the array before the GO command here, unlike stage 2,
                // where it follows a FIGHT.
                entry = new LevelItemEntry(stageId, 1, new TaggedString[]{new TaggedString(1, "m98\nDark Lord upcoming revival"), new TaggedString(1, "m98\nCome to find Mendel Jawaii\nIsland"), new TaggedString(1, "m98\nHe's holding secret dragon\npublications."), new TaggedString(1, "m98\nFirst contains the unique power\nto defeat the dark lord."), new TaggedString(4, "UNLOCK\n4")}, new TaggedString(2, "GO\n5"), null);
                break;
            case 6:
                // Stage 6 gives UNLOCK 6 as the last of its after-lines, following the fight and
                // its dialogue.
                entry = new ExtendedItemEntry(stageId, 5, new TaggedString[]{new TaggedString(1, "m96\nHelp me!")}, new TaggedString(2, "FIGHT\n4"), new TaggedString[]{new TaggedString(1, "p99\nHow dare they Kappa\nunchained this place?"), new TaggedString(1, "m96\nFrom Mendel to leave the\nisland shamans, they often\ndisrupt."), new TaggedString(1, "p99\nLeaving the island?! You know\nhe went?"), new TaggedString(1, "m96\nHeard him to Mount Nida\nsearch for something."), new TaggedString(4, "UNLOCK\n6")}, null);
                break;
            case 7:
                entry = new ExtendedItemEntry(stageId, 7, null, new TaggedString(2, "FIGHT\n7"), new TaggedString[]{new TaggedString(1, "p99\nHe is not the shaman Mendel."), new TaggedString(1, "m97\nWho are you...? For what we\ndo not?"), new TaggedString(1, "p99\nThis is Lance's letter sent to him."), new TaggedString(1, "m97\n\u2026.....\nIt turns out that this. I will\nfollow you to the castle.")}, null);
                break;
            case 8:
                // Stage 8 passes 6 although stage 7 passes 7; only GO and GOTO commands tie a
                // value to the next stage's number, and stage 7 ends with a FIGHT, so nothing
                // links the two.
                entry = new ExtendedItemEntry(stageId, 6, new TaggedString[]{new TaggedString(1, "m9\nHahaha, my strength has been\nrecuperating. Humans will have\nto pay the price!!!"), new TaggedString(1, "m9\nO ghosts, let us wake up!")}, new TaggedString(2, "FIGHT\n66"), null, null);
                break;
            case 9:
                // UNLOCK 8 comes just before GO 8, so the key for node 8 is given in the same
                // stage that heads there; stage 16 does the same with 13.
                entry = new LevelItemEntry(stageId, 1, new TaggedString[]{new TaggedString(1, "m97\nDevil revived! These elements\nwill also appear."), new TaggedString(1, "m97\nLance geezer! You have to find\nout who owns the publication\ndragon yet?"), new TaggedString(1, "m98\n@ Key is pressed dragon owner."), new TaggedString(1, "m97\nGood, just collect enough\nelements, the power will be\nrestored dragon publications."), new TaggedString(1, "m97\nBy chance we discovered earth\nelements are Nida mountains,\ncome to that obtained for"), new TaggedString(1, "p99\nI will try!"), new TaggedString(4, "UNLOCK\n8")}, new TaggedString(2, "GO\n8"), null);
                break;
            case 10:
                // A tag-4 DEF line opens the array after FIGHT 39, mixed in with tag-1 lines, so
                // after-lines are not always text alone.
                entry = new ExtendedItemEntry(stageId, 8, new TaggedString[]{new TaggedString(1, "m1\nWant to win elements of the\nearth? Unless beat it!")}, new TaggedString(2, "FIGHT\n39"), new TaggedString[]{new TaggedString(4, "DEF\n10"), new TaggedString(1, "p99\nI have prime land, get out of\nhere quickly."), new TaggedString(1, "m97\nWait, there are stones strange\nwriting. How to see it?"), new TaggedString(1, "p99\nDo you know this rock record\nanything?"), new TaggedString(1, "m97\nWe are not sure, but this stone\nmentions dead island in the\nnortheast."), new TaggedString(1, "p99\nMaybe there is nothing\nmysterious. Before he returned\nto the castle, which was to see\nthe stars.")}, null);
                break;
            case 11:
                // The leading code p0,1,2 is a comma-separated list rather than a single code such
                // as p99, and a tag-3 line holding 2 sits between the tag-1 lines.
                entry = new ExtendedItemEntry(stageId, 10, new TaggedString[]{new TaggedString(1, "p99\nCareful! Someone murdered."), new TaggedString(3, "2"), new TaggedString(1, "p99\nTion sizes used.....ugh....."), new TaggedString(1, "p0,1,2\nYou...you okay!?"), new TaggedString(1, "p99\nA little foreign trade, does not\nhave anything! Let me handle\nthe first scoundrel.")}, new TaggedString(2, "FIGHT\n13"), new TaggedString[]{new TaggedString(1, "p0,1,2\nThis medication can increase\nvitality and healing very well.\nPlease donate to.")}, null);
                break;
            case 12:
                // A stage can open with tag-4 and tag-3 lines before any text; here HP 100 and the
                // number 0 come first.
                entry = new LevelItemEntry(stageId, 10, new TaggedString[]{new TaggedString(4, "HP\n100"), new TaggedString(3, "0"), new TaggedString(1, "p99\nAh, you know the way to the\nisland of death?"), new TaggedString(1, "p0,1,2\nDead island?! That place is\ndangerous, to reach level 15\ncan reach."), new TaggedString(1, "p99\nBut we have the right to it."), new TaggedString(1, "p0,1,2\nYou just go to the east will see.")}, new TaggedString(2, "GO\n12"), null);
                break;
            case 13:
                // Stage 13 has no lines at all: both arrays and the last argument are null,
                // leaving only FIGHT 23.
                entry = new ExtendedItemEntry(stageId, 12, null, new TaggedString(2, "FIGHT\n23"), null, null);
                break;
            case 14:
                // The only GOTO command; its value 1 still matches the second argument of stage
                // 15.
                entry = new LevelItemEntry(stageId, 12, new TaggedString[]{new TaggedString(1, "p99\nTurns out this is the place\nwhere the former retreat of the\nplayers."), new TaggedString(1, "p99\nFind all day which is only goats\nskins and other documents this\nstrange potion."), new TaggedString(1, "p99\nBring the old castle wizards ask\nit anyway.")}, new TaggedString(2, "GOTO\n1"), null);
                break;
            case 15:
                // Stage 15 is one of two stages whose command is null, the other being 27, so an
                // entry's command may be null.
                entry = new LevelItemEntry(stageId, 1, new TaggedString[]{new TaggedString(1, "m97\nHa ha, very good! This\nparchment sheet records where\nelements appear very detailed."), new TaggedString(1, "m97\nAnd this is Thuy Linh potion\nPharmacy, increased work force\nattack.")}, null, null);
                break;
            case 16:
                entry = new LevelItemEntry(stageId, 1, new TaggedString[]{new TaggedString(1, "m97\nVery useful for you, quick to\nuse."), new TaggedString(4, "ATACK\n5"), new TaggedString(3, "2"), new TaggedString(1, "m97\nHow do you feel now?"), new TaggedString(1, "p99\nI feel stronger."), new TaggedString(1, "m97\nWell done, now you can enter\nto win Jormung swirling water\nand the elements."), new TaggedString(4, "UNLOCK\n13")}, new TaggedString(2, "GO\n13"), null);
                break;
            case 17:
                // The after-lines here hold a tag-3 line and two tag-4 lines with no text lines at
                // all.
                entry = new ExtendedItemEntry(stageId, 13, new TaggedString[]{new TaggedString(1, "m2\nHumanity to liver, dare confront\nmental responsibility.")}, new TaggedString(2, "FIGHT\n40"), new TaggedString[]{new TaggedString(3, "0"), new TaggedString(4, "HP\n200"), new TaggedString(4, "ATACK\n5")}, null);
                break;
            case 18:
                entry = new LevelItemEntry(stageId, 13, new TaggedString[]{new TaggedString(1, "p99\nThe power of the water element\nis very peaceful, I feel full of\nvigor."), new TaggedString(1, "m97\nThe old man dove sent to\nLance, come to see what's\ncastle.")}, new TaggedString(2, "GO\n1"), null);
                break;
            case 19:
                entry = new LevelItemEntry(stageId, 1, new TaggedString[]{new TaggedString(1, "m98\nGhostly Corps began marching."), new TaggedString(1, "m97\nQuick yeah!?"), new TaggedString(1, "m98\nThey want to destroy the\ntemple Quang Minh Khai St.\nBalder."), new TaggedString(1, "m97\nNo, if the Holy Revelation\ncanceled. We will be hard\npressed to promote the power\nof dragons."), new TaggedString(1, "m98\nWell, we quickly come to her\nassistance."), new TaggedString(4, "UNLOCK\n14")}, new TaggedString(2, "GO\n16"), null);
                break;
            case 20:
                // The only stage with two UNLOCK lines, for 21 and 17; stage 21 then ends with GO
                // 21.
                entry = new ExtendedItemEntry(stageId, 16, new TaggedString[]{new TaggedString(1, "m15\nWho ever the way the dark lord,\nonly death!")}, new TaggedString(2, "FIGHT\n67"), new TaggedString[]{new TaggedString(4, "UNLOCK\n21"), new TaggedString(4, "UNLOCK\n17")}, null);
                break;
            case 21:
                entry = new LevelItemEntry(stageId, 16, new TaggedString[]{new TaggedString(1, "p99\nMa Corps has been pushed\nback!"), new TaggedString(1, "m97\nMust quickly gather other\nelements."), new TaggedString(1, "m97\nThis place is not far from the\nisland of Hela, in which the\nelement is fire."), new TaggedString(1, "p99\nHis take on the entrenched, so\nwe go there a trip.")}, new TaggedString(2, "GO\n21"), null);
                break;
            case 22:
                // Stage 22 passes 21, matching GO 21 at the end of stage 21, and its after-lines
                // hold only ATACK 20.
                entry = new ExtendedItemEntry(stageId, 21, new TaggedString[]{new TaggedString(1, "m3\nWith the leaders of the people\nthat also stars dare to come\nhere?")}, new TaggedString(2, "FIGHT\n41"), new TaggedString[]{new TaggedString(4, "ATACK\n20")}, null);
                break;
            case 23:
                entry = new LevelItemEntry(stageId, 21, new TaggedString[]{new TaggedString(1, "p99\nThe element was fire we win, it's\nAttack of direct marketing.")}, new TaggedString(2, "GO\n1"), null);
                break;
            case 24:
                // Stage 24 passes 1 and gives UNLOCK 22 after its fight; stage 25 then ends with
                // GO 22 and stage 26 passes 22.
                entry = new ExtendedItemEntry(stageId, 1, new TaggedString[]{new TaggedString(1, "m97\nWell done, now just obtained\nthe air element would have\nhoped."), new TaggedString(1, "m8\nHa ha, so much illusion! You\nprepare to die."), new TaggedString(3, "2"), new TaggedString(1, "m98\nVampire Knight! How can he\nprotect that qualify here!"), new TaggedString(1, "m8\nHa ha, a faint circle that kept\nme demanding stars?"), new TaggedString(1, "p99\nPeople do not worry, I'll handle.")}, new TaggedString(2, "FIGHT\n64"), new TaggedString[]{new TaggedString(4, "UNLOCK\n22")}, null);
                break;
            case 25:
                entry = new LevelItemEntry(stageId, 1, new TaggedString[]{new TaggedString(1, "p99\nEveryone in the castle\nprotected. I went north to find\nthe air element."), new TaggedString(1, "m97\nYou just peace of mind, we'll try\nour best.")}, new TaggedString(2, "GO\n22"), null);
                break;
            case 26:
                // The first line's text ends with a newline, and the array closes with a tag-3
                // line rather than a text line.
                entry = new ExtendedItemEntry(stageId, 22, new TaggedString[]{new TaggedString(1, "m20\nUntil now still have to pay\ntribute to our\n"), new TaggedString(1, "m96\nGive us a few more days."), new TaggedString(1, "m20\nYou really deserve to die...."), new TaggedString(1, "p99\nStop hand!!"), new TaggedString(3, "2")}, new TaggedString(2, "FIGHT\n36"), null, null);
                break;
            case 27:
                entry = new LevelItemEntry(stageId, 22, new TaggedString[]{new TaggedString(1, "p99\nGiants have been destroyed,\nand you do not fear!"), new TaggedString(1, "m96\nWe are saved then, and saved!!!"), new TaggedString(1, "p99\nSo I ask, what road Pylon\ntower?"), new TaggedString(1, "m96\nPylon Tower is located in the\nnorthwest, where it is\ndangerous. "), new TaggedString(1, "p99\nI have a mission to go there."), new TaggedString(1, "m96\nThis shirt can protect against\ncold and very good, please\ndonate benefactor.")}, null, null);
                break;
            case 28:
                // Stage 28 opens with DEF 5 and ends with GO 25, which stage 29 passes as its
                // second argument.
                entry = new LevelItemEntry(stageId, 22, new TaggedString[]{new TaggedString(4, "DEF\n5"), new TaggedString(1, "p99\nMany thanks, see you soon!")}, new TaggedString(2, "GO\n25"), null);
                break;
            case 29:
                entry = new ExtendedItemEntry(stageId, 25, new TaggedString[]{new TaggedString(1, "m4\nTo get the wind element, your\ncharisma is not enough!")}, new TaggedString(2, "FIGHT\n42"), new TaggedString[]{new TaggedString(3, "2"), new TaggedString(4, "ATACK\n10"), new TaggedString(4, "DEF\n15")}, null);
                break;
            case 30:
                entry = new LevelItemEntry(stageId, 25, new TaggedString[]{new TaggedString(1, "p99\nI feel the breath of the power\nand fierce winds"), new TaggedString(1, "p99\nThe element was finally\nobtained, we must return to\nfold.")}, new TaggedString(2, "GO\n1"), null);
                break;
            case 31:
                // Stage 31 goes to 16, the same value as stage 19's GO, and stage 32 passes 16.
                entry = new LevelItemEntry(stageId, 1, new TaggedString[]{new TaggedString(1, "m97\nFour good land resources,\nwater, fire and air have\ncollected enough."), new TaggedString(1, "p99\nIt's time to restore power\ndragon publications."), new TaggedString(1, "m97\nBe quick to spot Balder.")}, new TaggedString(2, "GO\n16"), null);
                break;
            case 32:
                // The only FIGHT value with several numbers: 68,69,70, comma-separated and ending
                // in a comma, where every other command carries a single number.
                entry = new ExtendedItemEntry(stageId, 16, new TaggedString[]{new TaggedString(1, "m97\nIn each man hides his evil."), new TaggedString(1, "m97\n Quang Minh Khai St. reflection\nof his evil will be a copy of you."), new TaggedString(1, "m97\nIf you can not beat it, you will\nbe evil mind control and turn\ninto evil."), new TaggedString(1, "m97\nBut if you win of his evil, power\nwill be restored dragon\npublications."), new TaggedString(1, "m97\nYou ready?"), new TaggedString(1, "p99\nBe! I accepted the challenge."), new TaggedString(3, "2")}, new TaggedString(2, "FIGHT\n68,69,70,"), new TaggedString[]{new TaggedString(4, "HP\n500"), new TaggedString(4, "ATACK\n50"), new TaggedString(4, "DEF\n25"), new TaggedString(1, "p99\nI felt very powerful press the\nterrible dragon.")}, null);
                break;
            case 33:
                entry = new LevelItemEntry(stageId, 16, new TaggedString[]{new TaggedString(1, "m97\nWell done, come back to the\ncastle alone. Ma Corps entered\nthe castle then.")}, new TaggedString(2, "GO\n1"), null);
                break;
            case 34:
                entry = new ExtendedItemEntry(stageId, 1, new TaggedString[]{new TaggedString(1, "m98\nThe hero of our savior has\narrived!!!"), new TaggedString(1, "p99\nLance, let this ghost for me.")}, new TaggedString(2, "FIGHT\n63"), null, null);
                break;
            case 35:
                // Stage 35 has no lines before its fight and uses the same FIGHT 64 as stage 24.
                entry = new ExtendedItemEntry(stageId, 1, null, new TaggedString(2, "FIGHT\n64"), new TaggedString[]{new TaggedString(1, "m9\nPretty much, much consecutive\ndefeat our troops. It deserves\nthe dragon warrior!")}, null);
                break;
            case 36:
                // Tag-3 lines can appear more than once in one array; here the after-lines hold
                // two, both with text 2.
                entry = new ExtendedItemEntry(stageId, 1, new TaggedString[]{new TaggedString(1, "p99\nWho will be your next!")}, new TaggedString(2, "FIGHT\n65"), new TaggedString[]{new TaggedString(1, "p99\nEvil, see here!"), new TaggedString(3, "2"), new TaggedString(1, "m9\nTion sizes used.....Ugh....."), new TaggedString(1, "m9\nAaaa...wait for it....you....!"), new TaggedString(3, "2")}, null);
                break;
            case 37:
                // The last stage ends with FIGHT 71 and no after-lines; its text uses a Unicode
                // escape for a character outside ASCII, as stage 7 does.
                entry = new ExtendedItemEntry(stageId, 1, new TaggedString[]{new TaggedString(1, "m22\nGr\u00e0ooooooo!!!      "), new TaggedString(1, "p99\nHe turned to Ma Long!!!")}, new TaggedString(2, "FIGHT\n71"), null, null);
                break;
        }

        return entry;
    }
}
