package unnamed;

/**
 * Fixed mappings from small integer ids to values.
 */
public class LookupTable {
    /**
     * Ids 0 to 5 each map to a one-element array, e.g. 2 gives {20}. Ids 0, 4 and 5 all give {3}.
     * Any other id returns null.
     */
    public static int[] getUnlockIds(int id) {
        int[] ids = null;
        switch (id) {
            case 0:
                ids = new int[]{3};
                break;
            case 1:
                ids = new int[]{4};
                break;
            case 2:
                ids = new int[]{20};
                break;
            case 3:
                ids = new int[]{35};
                break;
            case 4:
                ids = new int[]{3};
                break;
            case 5:
                ids = new int[]{3};
        }

        return ids;
    }

    /**
     * Never returns null. Id 4 and every id without its own case get an ItemSkill built with the
     * id passed in, so 9 yields an ItemSkill carrying 9.
     */
    public static Skill createHandler(int id) {
        Skill handler = null;
        switch (id) {
            case 0:
                handler = new CastSkill(id);
                break;
            case 1:
                handler = new BuffSkill(id);
                break;
            case 2:
                handler = new TargetSkill(id);
                break;
            case 3:
                handler = new HealSkill(id);
                break;
            case 4:
                handler = new ItemSkill(id);
                break;
            case 5:
                handler = new ShieldSkill(id);
                break;
            default:
                handler = new ItemSkill(id);
                break;
        }

        return handler;
    }

    /**
     * For ids 0 to 2 the result is {2*id, 2*id+1}, e.g. 1 gives {2, 3}. Any other id returns null.
     */
    public static int[] getOptionValues(int id) {
        int[] values = null;
        switch (id) {
            case 0:
                values = new int[]{0, 1};
                break;
            case 1:
                values = new int[]{2, 3};
                break;
            case 2:
                values = new int[]{4, 5};
        }

        return values;
    }

    /**
     * Returns two texts for each of ids 0 to 2, the same ids getOptionValues accepts. Any other id
     * returns null.
     */
    public static String[] getSkillDescriptions(int id) {
        String[] descriptions = null;
        switch (id) {
            case 0:
                descriptions = new String[]{"Tram Chem ignited a strong\nblow and cause damage\ncapacity 3-fold increase.", "Quang Minh Kiem Trieu light in\nexplosive 4 for horizontal\nboard."};
                break;
            case 1:
                descriptions = new String[]{"Stop Ket Trieu Energy Recovery\ncondensing time to 20 seconds.", "Holy An Trieu help in divine light\n35% energy recovery."};
                break;
            case 2:
                descriptions = new String[]{"Plugs Calendar Phao Ban bomb\non board and push backwards\nflag on 3 lines.", "Bullets mad Phong Ban intense\nenergy flows into enemy force\ndamage caused 3-fold increase."};
        }

        return descriptions;
    }
}
