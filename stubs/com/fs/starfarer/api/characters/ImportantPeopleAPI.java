/* Stand-in for the game's ImportantPeopleAPI: the sector's people of note and where they are. */
package com.fs.starfarer.api.characters;

import com.fs.starfarer.api.campaign.econ.MarketAPI;

public interface ImportantPeopleAPI {
    interface PersonDataAPI {
        PersonLocation getLocation();
    }

    interface PersonLocation {
        MarketAPI getMarket();
        void setMarket(MarketAPI market);
    }

    void addPerson(PersonAPI person);
    void removePerson(PersonAPI person);
    PersonAPI getPerson(String id);
    void checkOutPerson(PersonAPI person, String reason);
    PersonDataAPI getData(PersonAPI person);
}
