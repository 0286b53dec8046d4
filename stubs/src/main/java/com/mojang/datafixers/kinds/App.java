// Stand-in for Mojang's App (a type constructor applied to a type): holds only what the mod calls.
package com.mojang.datafixers.kinds;

public interface App<F, A> {
}
