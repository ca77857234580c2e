// Part of the back-end stand-in (see StubServer): the Work-tab tile "优学". The module's pages (loan information, the
// school levels, contact the teacher) are the app's own content and call no endpoint, so the tile is all it serves.
// Seeded from data.json key "youxue".
package stubserver;

import com.google.gson.reflect.TypeToken;

public class YouxueRoutes {

    public static class Seed {
        public Store.Module tile;
    }

    YouxueRoutes(StubServer server) {
        Seed seed = server.store.seed("youxue", new TypeToken<Seed>() { }.getType());
        if (seed != null && seed.tile != null) {
            Store.Module tile = seed.tile;
            server.store.modules.add(tile);
            server.route(tile.icon, r -> new StubServer.Reply(200, "image/png", MainRoutes.icon(tile.id)));
        }
    }
}
