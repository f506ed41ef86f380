/* Stand-in for the game's PersonImportance: how important a contact is. */
package com.fs.starfarer.api.campaign;

public enum PersonImportance { HIGH }
