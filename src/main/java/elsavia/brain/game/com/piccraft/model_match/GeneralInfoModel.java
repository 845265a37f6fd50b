package elsavia.brain.game.com.piccraft.model_match;

/**
 * Game-wide settings. isActiveCoin is 1 while coins are on sale in the shop.
 */
public class GeneralInfoModel {
    private int isActiveCoin;

    public GeneralInfoModel(int isActiveCoin) {
        this.isActiveCoin = isActiveCoin;
    }

    public int getIsActiveCoin() {
        return isActiveCoin;
    }
}
