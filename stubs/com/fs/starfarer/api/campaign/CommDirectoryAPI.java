/* Stand-in for the game's CommDirectoryAPI: the people a market's comm directory lists. */
package com.fs.starfarer.api.campaign;

import com.fs.starfarer.api.characters.PersonAPI;

public interface CommDirectoryAPI {
    void addPerson(PersonAPI person);
    void removePerson(PersonAPI person);
}
