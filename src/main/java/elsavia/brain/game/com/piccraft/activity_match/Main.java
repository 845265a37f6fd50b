/*
 * Process-wide static state shared by MainActivity, the dialogs and the tests; clients2.get(0) is
 * the current player, and MainActivity sets each field in onCreate.
 */
package elsavia.brain.game.com.piccraft.activity_match;

import java.util.ArrayList;
import java.util.List;

import elsavia.brain.game.com.piccraft.model_match.ClientModel;
import elsavia.brain.game.com.piccraft.model_match.GeneralInfoModel;

/**
 * The session data that the dialogs read, filled by MainActivity.
 */
public class Main {
    public static List<ClientModel> clients2 = new ArrayList<>();
    public static List<GeneralInfoModel> generalInfoModels = new ArrayList<>();
    public static String today;
    public static String userDevicePeroperty;
}
