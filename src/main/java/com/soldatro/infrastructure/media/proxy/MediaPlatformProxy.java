/*
 * Works out where media for a domain type is stored and downloads image bytes from there.
 * getMediaContentsBasePath sends video types to the video storage URL. It maps every other type,
 * through adaptedTo, to one of the repositories built by initRepositories, whose space and folder
 * names form the path. getImageByteArray builds on that path, appends the file name and reads the
 * whole response over HTTP. The constructor must finish first, since it creates the configuration
 * and the repositories these methods read.
 */
package com.soldatro.infrastructure.media.proxy;

import android.content.Context;

import com.aldebex.soldatro.core.technical.hub.HubConfiguration;
import com.soldatro.core.context.IMediaDataContext;
import com.soldatro.core.context.MediaDataContextFactory;
import com.soldatro.core.domain.model.PersonalConstraintSupported;
import com.soldatro.core.domain.model.ScreenSize;
import com.soldatro.core.domain.model.VideoPresentation;
import com.soldatro.core.domain.model.environment.EquipmentKind;
import com.soldatro.core.domain.model.profiling.AccountRegistrationSuccess;
import com.soldatro.core.domain.model.profiling.Person;
import com.soldatro.core.domain.model.profiling.health.ProblemKind;
import com.soldatro.core.domain.model.templating.TrainingProgramTemplate;
import com.soldatro.core.domain.model.training.Exercise;
import com.soldatro.core.domain.model.training.TrainingSessionDebriefingSuccess;
import com.soldatro.infrastructure.media.IMediaPlatform;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.commons.io.IOUtils;

/**
 * Media platform proxy
 */
public class MediaPlatformProxy implements IMediaPlatform
{

    /**
     * Suffix
     */
    private static final String SUFFIX = "/";

    /**
     * Context
     */
    private Context context;

    /**
     * Configuration
     */
    private HubConfiguration config;

    /**
     * Equipment kinds managed repository
     */
    private IMediaDataContext equipmentKindsRepository;

    /**
     * Exercises managed repository
     */
    private IMediaDataContext exercisesRepository;

    /**
     * Training session debriefing successes managed repository
     */
    private IMediaDataContext trainingSessionDebriefingSuccessesRepository;

    /**
     * Account registration successes managed repository
     */
    private IMediaDataContext accountRegistrationSuccessesRepository;

    /**
     * Persons managed repository
     */
    private IMediaDataContext personsRepository;

    /**
     * Problem kinds
     */
    private IMediaDataContext problemKindsRepository;

    /**
     * Training program templates managed repository
     */
    private IMediaDataContext trainingProgramTemplatesRepository;

    /**
     * Constructor
     */
    public MediaPlatformProxy(Context context) throws IllegalArgumentException
    {
        // A null context is rejected up front because the hub configuration below is built from
        // it.
        if (context == null)
        {
            throw new IllegalArgumentException("The context parameter must be defined !");
        }
        this.context = context;

        // The configuration supplies the storage base URLs and the environment name used by
        // getMediaContentsBasePath.
        this.config = new HubConfiguration(this.context);

        // Each repository field is filled here; before this call adaptedTo would find only nulls.
        this.initRepositories();
    }

    /**
     * Find the most adapted repository
     * whose type is correspondent to the given type
     */
    private IMediaDataContext adaptedTo(Class<?> type)
    {
        // Stays null when no check below matches, and getMediaContentsBasePath then returns null
        // too.
        IMediaDataContext repository = null;

        // The checks are separate ifs, not else-ifs, so each one is tested and the last match
        // wins: a type assignable to both Person and TrainingProgramTemplate gets the templates
        // repository.
        if (EquipmentKind.class.isAssignableFrom(type))
        {
            repository = this.equipmentKindsRepository;
        }

        if (Exercise.class.isAssignableFrom(type))
        {
            repository = this.exercisesRepository;
        }

        if (TrainingSessionDebriefingSuccess.class.isAssignableFrom(type))
        {
            repository = this.trainingSessionDebriefingSuccessesRepository;
        }

        if (AccountRegistrationSuccess.class.isAssignableFrom(type))
        {
            repository = this.accountRegistrationSuccessesRepository;
        }

        if (Person.class.isAssignableFrom(type))
        {
            repository = this.personsRepository;
        }

        // Types assignable to PersonalConstraintSupported share the problem kinds repository
        // rather than having their own.
        if (ProblemKind.class.isAssignableFrom(type)
                || PersonalConstraintSupported.class.isAssignableFrom(type))
        {
            repository = this.problemKindsRepository;
        }

        if (TrainingProgramTemplate.class.isAssignableFrom(type))
        {
            repository = this.trainingProgramTemplatesRepository;
        }

        return repository;
    }

    /**
     * Initialize repositories
     */
    private void initRepositories()
    {
        // Each repository comes from its own factory method on MediaDataContextFactory and is kept
        // in a field for the proxy's lifetime.
        this.equipmentKindsRepository = MediaDataContextFactory.equipmentKindsManaged();

        this.exercisesRepository = MediaDataContextFactory.exercisesManaged();

        this.trainingSessionDebriefingSuccessesRepository = MediaDataContextFactory.trainingSessionDebriefingSuccessManaged();

        this.accountRegistrationSuccessesRepository = MediaDataContextFactory.accountRegistrationSuccessManaged();

        this.personsRepository = MediaDataContextFactory.personsManaged();

        this.problemKindsRepository = MediaDataContextFactory.problemKindsManaged();

        this.trainingProgramTemplatesRepository = MediaDataContextFactory.trainingProgramTemplatesManaged();
    }

    /**
     * Retrieve the byte array of an image
     *
     * @param elementType Type of the element associated to this image
     * @param screenSize  Screen size
     * @param fileName    File name
     */
    @Override
    public byte[] getImageByteArray(Class<?> elementType, ScreenSize screenSize, String fileName) throws Exception
    {
        // Null is returned without any network access when the type or file name is missing, when
        // the file name is empty, or when no base path exists for the type.
        byte[] data = null;

        if (elementType != null && fileName != null && !fileName.equals(""))
        {
            String base = this.getMediaContentsBasePath(elementType, screenSize);

            if (base != null)
            {
                // For example, a base of "B/S/F" and a file name "a.png" give the URL
                // "B/S/F/a.png".
                StringBuffer fullURL = new StringBuffer();
                fullURL.append(base);
                fullURL.append(SUFFIX);
                fullURL.append(fileName);

                HttpURLConnection conn = (HttpURLConnection) new URL(fullURL.toString()).openConnection();
                try
                {
                    conn.setDoInput(true);
                    // Both the connect and read timeouts are 30 seconds (1000 ms times 30); a
                    // timeout or any other I/O failure is thrown on to the caller.
                    conn.setConnectTimeout(1000 * 30);
                    conn.setReadTimeout(1000 * 30);
                    conn.setInstanceFollowRedirects(true);
                    conn.connect();
                    InputStream in = conn.getInputStream();
                    try
                    {
                        // Reads the whole response body into memory, so the returned array holds
                        // the full image.
                        data = IOUtils.toByteArray(in);
                    }
                    finally
                    {
                        // The stream is closed before the outer finally disconnects the
                        // connection, even when reading fails.
                        in.close();
                    }
                }
                finally
                {
                    conn.disconnect();
                }
            }
        }

        return data;
    }

    /**
     * Get the media contents base path associated to an element whose type is given in parameter
     *
     * @param elementType Type of the element for which we want to know the media storage path
     * @param screenSize  Screen size : null when the element hasn't to be handled according to its size
     */
    @Override
    public String getMediaContentsBasePath(Class<?> elementType, ScreenSize screenSize)
    {
        // Null is returned for a null type, or for a non-video type that matches no repository.
        String basePath = null;

        if (elementType != null)
        {
            StringBuffer buffer = new StringBuffer();

            // The video check comes before the repository lookup, so a VideoPresentation type uses
            // the video URL even if it also matches a repository.
            boolean isVideo = VideoPresentation.class.isAssignableFrom(elementType);

            if (isVideo)
            {
                // For videos the path is the video storage base URL alone; the screen size and any
                // repository naming are ignored.
                buffer.append(this.config.getVideoStorageBaseURL());

                basePath = buffer.toString();
            }

            else
            {
                IMediaDataContext repository = this.adaptedTo(elementType);

                if (repository != null)
                {
                    buffer.append(this.config.getMediaStorageBaseURL());
                    buffer.append(SUFFIX);
                    // The space name is derived from the configured environment name, so the path
                    // for a type depends on the configured environment.
                    buffer.append(repository.spaceName(this.config.getEnvironmentName()));
                    buffer.append(SUFFIX);

                    // For example, with media URL "B", space "S" and folder "F" the result is
                    // "B/S/F"; without a screen size it stops at "B/S/", keeping the trailing
                    // separator.
                    if (screenSize != null)
                    {
                        buffer.append(repository.getFolderName(screenSize));
                    }

                    basePath = buffer.toString();
                }
            }
        }

        return basePath;
    }

}
