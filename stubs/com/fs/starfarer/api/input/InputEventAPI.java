/* Stand-in for the game's InputEventAPI: a key or mouse event. */
package com.fs.starfarer.api.input;

public interface InputEventAPI {
}
