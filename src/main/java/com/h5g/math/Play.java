/*
 * Runs the engine from the command line: it reads the total bet, the number of plays and an
 * optional gaffe file, loads the engine, prints its reel sets once, then each play's response as
 * JSON, and finally the counts summed over every play. One Context is created before the loop and
 * passed into every request, so whatever the engine leaves in it carries into the next play, and
 * the same gaffe forces each play.
 */
package com.h5g.math;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.ser.std.StdSerializer;
import com.h5g.math.games.defendersoftherealmrmg.DefendersOfTheRealmRMG;
import com.h5g.math.util.beans.context.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * Stands in for the game server (the host), which is not part of this project: it loads the game's definition,
 * sets the rng, initialises the engine, creates one player's context and carries it through every play.
 */
public final class Play {

    //Reads the definition and gaffes; writes reel sets and windows as symbol numbers rather than base64
    public static final ObjectMapper JSON = new ObjectMapper().registerModule(new SimpleModule()
            .addSerializer(byte[].class, new StdSerializer<>(byte[].class) {
                // Jackson writes a byte[] as base64 by default; this writes each byte as a number
                // instead, so {3, 0, 7} becomes [3,0,7].
                @Override
                public void serialize(byte[] symbols, JsonGenerator out, SerializerProvider provider) throws IOException {
                    out.writeStartArray();
                    for (byte symbol : symbols) {
                        out.writeNumber(symbol);
                    }
                    out.writeEndArray();
                }
            }));

    private Play() {
    }

    public static void main(String[] args) throws IOException {
        // Both counts must be plain digits, so a sign or a decimal point prints the usage line.
        if (args.length < 2 || args.length > 3 || !args[0].matches("\\d+") || !args[1].matches("\\d+")) {
            System.out.println("usage: Play <totalBet> <plays> [gaffe.json]");
            return;
        }
        final EngineRequest.Bet bet = new EngineRequest.Bet(Long.parseLong(args[0]));
        final EngineRequest.Gaffe gaffe = args.length == 3 ? JSON.readValue(new File(args[2]), EngineRequest.Gaffe.class) : null;
        final SlotEngine engine = loadEngine(new Random());
        System.out.println(JSON.writeValueAsString(engine.getReelSets()));
        final Context context = engine.createContext();
        final Map<String, Long> criteria = new TreeMap<>();
        for (int play = Integer.parseInt(args[1]); play > 0; play--) {
            final EngineResponse response = engine.doSpin(new EngineRequest(bet, context, gaffe));
            System.out.println(JSON.writeValueAsString(response));
            response.getCriteria().forEach((name, count) -> criteria.merge(name, count, Long::sum));
        }
        // The TreeMap writes the totals sorted by name; BET is summed like the rest, giving the
        // total staked.
        System.out.println(JSON.writeValueAsString(criteria));
    }

    public static DefendersOfTheRealmRMG loadEngine(Random rng) throws IOException {
        final DefendersOfTheRealmRMG engine;
        try (InputStream definition = Play.class.getResourceAsStream("/DefendersOfTheRealmRMG.json")) {
            engine = JSON.readValue(definition, DefendersOfTheRealmRMG.class);
        }
        // The rng is set after the definition is read and before initializeEngine runs.
        engine.setRng(rng);
        engine.initializeEngine();
        return engine;
    }
}
