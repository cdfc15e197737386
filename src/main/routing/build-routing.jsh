// Rebuilds src/main/assets/routing/routing_v1.zip from resort.osm with GraphHopper 0.11.0's importer
// (car and foot, the app's default contraction for both). From the project root, with the
// graphhopper-reader-osm 0.11.0 jar and its dependencies (core, api, hppc, jts, slf4j-api,
// xmlgraphics-commons, osmosis-osm-binary 0.46, protobuf-java 3.4.0) on the class path:
//   jshell --class-path "$CP" src/main/routing/build-routing.jsh
import com.graphhopper.reader.osm.GraphHopperOSM;
import com.graphhopper.routing.util.EncodingManager;
import java.nio.file.*;
import java.util.zip.*;
Path dir = Files.createTempDirectory("resort-gh");
GraphHopperOSM hopper = new GraphHopperOSM();
hopper.forMobile();
hopper.setDataReaderFile("src/main/routing/resort.osm");
hopper.setGraphHopperLocation(dir.toString());
hopper.setEncodingManager(new EncodingManager("car,foot"));
hopper.importOrLoad();
hopper.close();
Files.createDirectories(Paths.get("src/main/assets/routing"));
try (ZipOutputStream zip = new ZipOutputStream(Files.newOutputStream(Paths.get("src/main/assets/routing/routing_v1.zip")));
     DirectoryStream<Path> files = Files.newDirectoryStream(dir)) {
    for (Path f : files) {
        zip.putNextEntry(new ZipEntry(f.getFileName().toString()));
        Files.copy(f, zip);
        zip.closeEntry();
    }
}
/exit
