/*
 * Stand-in for the NGA ad SDK, which can't be had here: ads load and show as plain views.
 */
package cn.sirius.nga.properties;

public class NGAInsertController extends NGAdController {
    NGAInsertController(NGAProperties properties) {
        super(properties);
    }
}
