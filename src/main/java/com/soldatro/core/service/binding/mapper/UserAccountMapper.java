package com.soldatro.core.service.binding.mapper;

import com.soldatro.core.domain.model.profiling.Coach;
import com.soldatro.core.domain.model.profiling.CoachDTO;
import com.soldatro.core.domain.model.profiling.SoldaTroAccount;
import com.soldatro.core.domain.model.profiling.PersonDTO;
import com.soldatro.core.domain.model.profiling.Practicer;
import com.soldatro.core.domain.model.profiling.PracticerDTO;
import com.soldatro.core.domain.model.profiling.UserAccount;
import com.soldatro.core.domain.model.profiling.UserAccountDTO;
import com.soldatro.core.service.binding.EntityMappingCapability;
import com.soldatro.core.service.binding.MapperFactory;

/**
 * Implémentation par défaut pour la transformation d'un compte du domaine
 * distant ou local en sa contrépartie transactionnelle.
 */
public class UserAccountMapper implements EntityMappingCapability {

    private MapperFactory factory;

    public UserAccountMapper(MapperFactory factory){

        this.factory = factory;
    }

    private UserAccountDTO build(UserAccount source){

        UserAccountDTO target = new UserAccountDTO();

        // Instanciation et marquage de la personne pertinente associée à ce profil
        if(source.getOwner() != null){

            // The identity and the device contact id are set only when the account has an owner.
            target.setIdentity((PersonDTO) factory.getMapper(source.getOwner()).transform(source.getOwner()));
            target.setDeviceContactId(source.getOwner().getPersonalContactAppId());

        }

        // Définition de la date et d'heure de dernière mise à jour effectuée sur le profil
        target.setLastRemoteAccountUpdate(source.getLastModified());

        // Marquage de l'identifiant technique auprès de la base remote
        target.setReferentialId(source.getId());

        // Arbitrage et contrôle sur le type de rôle assigné pour ce compte
        if(source.getRole() instanceof Practicer){

            // A null role, or a role that is neither Practicer nor Coach, leaves the DTO role
            // unset.
            Practicer practicerRole = (Practicer) source.getRole();
            PracticerDTO convertedRole = new PracticerDTO();

            // Without a main sport context, the practicer role DTO is still set, but with that
            // field empty.
            if(practicerRole.getMainSportContext() != null){

                convertedRole.setMainSportContext((PracticerDTO.ContextType)factory.getMapper(practicerRole.getMainSportContext()).transform(practicerRole.getMainSportContext()));

            }
            target.setRole(convertedRole);

        }else if(source.getRole() instanceof Coach){

            // No data is copied from the Coach role, and only the role type is carried over.
            CoachDTO convertedRole = new CoachDTO();
            target.setRole(convertedRole);

        }

        // Marquage du nom d'utilisateur
        target.setUsername(source.getUsername());

        // The password is copied only for SoldaTroAccount sources. Other accounts leave it unset.
        if(source instanceof SoldaTroAccount){

            target.setAccountPassword(((SoldaTroAccount) source).getPassword());

        }

        return target;
    }

    @Override
    public Object transform(Object source) throws IllegalArgumentException {

        Object output;
        // A null source, or a source that is not a UserAccount, is rejected with
        // IllegalArgumentException.
        if(source == null) throw new IllegalArgumentException("The source parameter must be defined !");
        if(!(source instanceof UserAccount)) throw new IllegalArgumentException("The type of object to transform (" + source.getClass().toString() + ") is not supported by the mapper !");

        output = build((UserAccount) source);

        return output;
    }
}
