/* Stand-in for the cocos2d-x native game library libcocos2dcpp.so that AppActivity loads: the
 * game itself is not part of this project, so the library is empty. */
