/*
 * Empty abstract base; BackgroundController stores styles through this type.
 */
package com.zendetra.supers.booster.function.boost.fragment.background;

public abstract class BaseBackgroundStyle implements BackgroundStyle {
}
