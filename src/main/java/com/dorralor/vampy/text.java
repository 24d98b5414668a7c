package com.dorralor.vampy;

/**
 * A paged text; only its type is used, by textListener.
 */
class text extends GameObject
{
}
